/*
 * Runs each LibraryParser call against a local JDK HttpServer whose status and body are set per
 * test, then checks the fields of the returned ApiResult. The cases cover the two envelopes,
 * Result with Contents and resultMsg with resultList, the key spellings the parser depends on,
 * what a failure code leaves out, what HTTP and connection failures give, and which malformed
 * bodies make a parser return null instead of an ApiResult. parseMenus needs no server, as its
 * list is built in.
 */
package app.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import c3.BannerItem;
import c3.LibraryInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import r3.ApiResult;
import r3.MenuItem;

public class LibraryParserTest {
    /**
     * Opening half of every Result/Contents body, with result code "Y"; tests append their
     * Contents object and the closing brace.
     */
    private static final String OK = "{\"Result\":{\"ResultCode\":\"Y\",\"ResultMessage\":\"성공\"},";

    private HttpServer server;
    /**
     * Read by the server's handler at request time, so serve must set them before the parser call.
     */
    private int status;
    private String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address; serve reads the chosen
        // one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so the "/api" path built by serve has no special
        // meaning.
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is given in bytes, not characters, because the Korean text takes several
            // bytes per character in UTF-8.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String serve(int status, String body) {
        this.status = status;
        this.body = body;
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @Test
    public void parseNoteReadsResultAndNote() {
        ApiResult result = LibraryParser.parseNote(serve(200, OK + "\"Contents\":{\"Note\":\"휴관 안내\"}}"));
        assertTrue(result.isSuccess());
        assertEquals("Y", result.getResultCode());
        assertEquals("성공", result.getResultMessage());
        assertEquals("휴관 안내", result.getData());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void parseBannersUnwrapsImagePath() {
        // Banners use their own envelope; the script-call wrapper around IMG_PATH is stripped down
        // to the path, and an empty object still yields an item with null fields.
        ApiResult result = LibraryParser.parseBanners(serve(200, "{\"resultMsg\":\"success\",\"resultList\":["
                + "{\"IMG_PATH\":\"javascript:fn_GoNewOpen('/img/a.png')\",\"URL\":\"http://a.example/1\",\"TTL\":\"행사\"},{}]}"));
        List<BannerItem> banners = (List<BannerItem>) result.getData();
        assertEquals(2, banners.size());
        assertEquals("/img/a.png", banners.get(0).getImagePath());
        assertEquals("http://a.example/1", banners.get(0).getUrl());
        assertEquals("행사", banners.get(0).getTitle());
        assertNull(banners.get(1).getTitle());
        assertEquals("success", result.getResultMessage());
    }

    @Test
    public void parseVersionReadsThreeVersions() {
        ApiResult result = LibraryParser.parseVersion(serve(200, OK
                + "\"Contents\":{\"ReleaseVersion\":\"3.1\",\"MajorVersion\":\"3\",\"MinorVersion\":\"1\"}}"));
        assertEquals("3.1", result.getReleaseVersion());
        assertEquals("3", result.getMajorVersion());
        assertEquals("1", result.getMinorVersion());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void parseLibrariesReadsEveryField() {
        // CurrentAppVersion lands in releaseVersion; each LibraryInfo field comes from its own
        // key, including the casings LibraryNoticeURL and LibNfcLoanUseYn.
        ApiResult result = LibraryParser.parseLibraries(serve(200, OK + "\"Contents\":{\"CurrentAppVersion\":\"2.0\",\"LibraryInfoList\":[{"
                + "\"LibraryCode\":\"1\",\"LibraryName\":\"중앙\",\"LibrarySortNo\":\"2\",\"LibraryLatitude\":\"37.2\","
                + "\"LibraryLongitude\":\"127.0\",\"LibraryTown\":\"팔달구\",\"LibraryNoticeURL\":\"http://n.example\","
                + "\"DigitalSeatURL\":\"http://s.example\",\"LibNfcLoanUseYn\":\"Y\",\"LibraryManageCode\":\"MA\"}]}}"));
        LibraryInfo info = ((List<LibraryInfo>) result.getData()).get(0);
        assertEquals("2.0", result.getReleaseVersion());
        assertEquals("1", info.getLibraryCode());
        assertEquals("중앙", info.getLibraryName());
        assertEquals("2", info.getLibrarySortNo());
        assertEquals("37.2", info.getLibraryLatitude());
        assertEquals("127.0", info.getLibraryLongitude());
        assertEquals("팔달구", info.getLibraryTown());
        assertEquals("http://n.example", info.getLibraryNoticeUrl());
        assertEquals("http://s.example", info.getDigitalSeatUrl());
        assertEquals("Y", info.getNfcLoanUseYn());
        assertEquals("MA", info.getLibraryManageCode());
    }

    @Test
    public void parseMenusBuildsTheBuiltInListInOrder() {
        // Built in, so no server is involved: 17 entries, whose order the HostActivity test also
        // depends on.
        List<MenuItem> menus = LibraryParser.parseMenus();
        assertEquals(17, menus.size());
        MenuItem guide = menus.get(9);
        assertEquals("LIB_SERVICE_INF", guide.getMenuId());
        assertEquals("서비스안내", guide.getMenuName());
        assertEquals("btn_quick_plus_service", guide.getMenuIconName());
        assertEquals("btn_quick_plus_info", guide.getMenuIconNameQuick());
        assertEquals("Y", guide.getMenuFavorite());
        assertEquals("1", guide.getMenuUseParents());
        assertEquals("서비스안내 페이지로 이동합니다.", guide.getContentDesc());
        assertEquals("LIB_MOBILECARD", menus.get(0).getMenuId());
        assertEquals("전자책\n오디오북", menus.get(6).getMenuName());
        assertEquals("NFC_LOAN", menus.get(16).getMenuId());
    }

    @Test
    public void parseNoticeUrlReadsLowercaseKey() {
        // The key is noticeURL with a lowercase n, unlike the other capitalised keys.
        ApiResult result = LibraryParser.parseNoticeUrl(serve(200, OK + "\"Contents\":{\"noticeURL\":\"http://notice.example\"}}"));
        assertEquals("http://notice.example", result.getData());
    }

    @Test
    public void parseResultReadsOnlyCodeAndMessage() {
        // parseResult stops after the Result block, so Contents is ignored and data stays null.
        ApiResult result = LibraryParser.parseResult(serve(200, OK + "\"Contents\":{\"Note\":\"x\"}}"));
        assertTrue(result.isSuccess());
        assertEquals("Y", result.getResultCode());
        assertEquals("성공", result.getResultMessage());
        assertNull(result.getData());
    }

    @Test
    public void parseUserNameReadsName() {
        ApiResult result = LibraryParser.parseUserName(serve(200, OK + "\"Contents\":{\"LibraryUserName\":\"홍길동\"}}"));
        assertEquals("홍길동", result.getData());
    }

    @Test
    public void networkFailuresGiveUnsuccessfulResults() {
        // A 500 answer makes the request fail before any parsing, so even the result code stays
        // null.
        ApiResult error = LibraryParser.parseNote(serve(500, OK + "\"Contents\":{\"Note\":\"x\"}}"));
        assertFalse(error.isSuccess());
        assertNull(error.getResultCode());
        String address = serve(200, "{}");
        // Stopping the server turns the next call into a refused connection, which still yields an
        // ApiResult with success false rather than an exception.
        server.stop(0);
        assertFalse(LibraryParser.parseUserName(address).isSuccess());
    }

    @Test
    public void failureCodesStopBeforeContents() {
        // HTTP succeeded, so success is true, but a result code other than "Y" stops the parser
        // before Contents: code and message are read, data is not.
        ApiResult refused = LibraryParser.parseNote(serve(200,
                "{\"Result\":{\"ResultCode\":\"n\",\"ResultMessage\":\"없음\"},\"Contents\":{\"Note\":\"x\"}}"));
        assertTrue(refused.isSuccess());
        assertEquals("n", refused.getResultCode());
        assertEquals("없음", refused.getResultMessage());
        assertNull(refused.getData());

        // A resultMsg other than "success" leaves data null even though resultList has an item.
        ApiResult failedBanners = LibraryParser.parseBanners(serve(200, "{\"resultMsg\":\"FAIL\",\"resultList\":[{}]}"));
        assertEquals("FAIL", failedBanners.getResultMessage());
        assertNull(failedBanners.getData());
    }

    @Test
    public void malformedBodiesGiveNull() {
        // A missing resultList or MinorVersion makes the parser return null itself, not an
        // ApiResult.
        assertNull(LibraryParser.parseBanners(serve(200, "{\"resultMsg\":\"success\"}")));
        assertNull(LibraryParser.parseVersion(serve(200, OK + "\"Contents\":{\"ReleaseVersion\":\"3.1\",\"MajorVersion\":\"3\"}}")));
    }
}
