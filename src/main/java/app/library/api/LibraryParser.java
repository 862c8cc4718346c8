/*
 * Turns network responses into ApiResult objects, and builds one list of menu items from JSON held
 * in the code. Each URL-taking method creates its own NetworkCaller and makes one request. It
 * copies the caller's success flag into a fresh ApiResult and stops if the call failed or the body
 * is blank. Most then read a Result object for the code and message and, unless the code is N,
 * copy fields from a Contents object into the result's data or version fields; parseBanners reads
 * a top-level message and list instead. Every method is static and none shares state with another.
 */
package app.library.api;

import c3.BannerItem;
import c3.LibraryInfo;

import p3.NetworkCaller;

import r3.ApiResult;
import r3.MenuItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every method builds its own ApiResult and NetworkCaller, so calls share nothing
 * through this class.
 */
public class LibraryParser {

    /**
     * Fetches url and returns an ApiResult whose data is the Contents.Note string when the server
     * reports a code other than N. The result is never null: on network failure, a blank body or a
     * JSON error it comes back with only the fields set up to that point.
     */
    public static ApiResult parseNote(String url) {
        ApiResult apiResult = new ApiResult();

        NetworkCaller networkCaller = new NetworkCaller();
        String jsonStr = networkCaller.request(url);

        // Copied before any check so callers can tell a network failure (false) from a server-side
        // rejection, which keeps this true but sets result code N.
        apiResult.setSuccess(networkCaller.isSuccess());

        if(networkCaller.isSuccess() == false) {
            return apiResult;
        }

        // A successful call with an empty or whitespace-only body, for example "  ", trims to
        // length 0 and returns with success true but no result code or message set.
        if(jsonStr == null || jsonStr.trim().length() == 0) {
            return apiResult;
        }

        try {
            // The body must be a single JSON object; an array or plain-text body throws here and
            // is handled by the catch.
            JSONObject root = new JSONObject(jsonStr);

            // getJSONObject throws JSONException if Result is missing or not an object; the catch
            // then returns the result with only the success flag set.
            JSONObject resultObj = root.getJSONObject("Result");

            String resultCode = resultObj.getString("ResultCode");
            String resultMessage = resultObj.getString("ResultMessage");

            apiResult.setResultCode(resultCode);
            apiResult.setResultMessage(resultMessage);

            // The comparison ignores case, so both N and n stop here before Contents is read; any
            // other code, including an empty one, goes on to parse Contents.
            if(resultCode == null || resultCode.equalsIgnoreCase("N")) {
                return apiResult;
            }

            JSONObject contentsObj = root.getJSONObject("Contents");

            // Guarded with has so a missing Note leaves data unset instead of throwing; a missing
            // Contents object still throws and is caught below.
            if(contentsObj.has("Note"))  {
                apiResult.setData(contentsObj.getString("Note"));
            }
        }
        catch (JSONException e) {
            // Prints a fixed message and falls through, so callers receive the partly filled
            // result rather than null.
            System.out.println("예외 발생");
        }

        return apiResult;
    }



    /**
     * Fetches url and returns a list of BannerItem as data. Unlike the Result/Contents methods it
     * reads a top-level resultMsg and resultList, and it returns null, not an ApiResult, when the
     * body cannot be parsed.
     */
    public static ApiResult parseBanners(String url) {
        ApiResult apiResult = new ApiResult();

        NetworkCaller networkCaller = new NetworkCaller();
        String jsonStr = networkCaller.request(url);

        apiResult.setSuccess(networkCaller.isSuccess());

        if(networkCaller.isSuccess() == false) {
            return apiResult;
        }

        if(jsonStr == null || jsonStr.trim().length() == 0) {
            return apiResult;
        }

        try {
            JSONObject root = new JSONObject(jsonStr);

            // getString throws if resultMsg is absent, which sends control to the catch and yields
            // null.
            String resultMessage = root.getString("resultMsg");

            // This response carries no code, so the result code is always set to the empty string;
            // callers must judge success from the message.
            String resultCode = "";

            apiResult.setResultCode(resultCode);
            apiResult.setResultMessage(resultMessage);

            // A message of fail in any letter case ends parsing with data unset; any other message
            // continues to the list.
            if(resultMessage == null || resultMessage.equalsIgnoreCase("fail")) {
                return apiResult;
            }

            // A missing resultList throws and makes the method return null; an empty array gives
            // an empty list as data.
            JSONArray jsonArray = root.getJSONArray("resultList");

            ArrayList<BannerItem> bannerItems = new ArrayList<>();

            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject bannerObj = jsonArray.getJSONObject(i);

                BannerItem bannerItem = new BannerItem();

                // For an IMG_PATH of javascript:fn_GoNewOpen('/upload/a.jpg') the two replace
                // calls remove the prefix and the trailing quote and parenthesis, leaving
                // /upload/a.jpg; a value without the wrapper passes through unchanged apart from
                // trim.
                if(bannerObj.has("IMG_PATH")) {
                    // the image path comes wrapped in a javascript call; keep only the path
                    bannerItem.setImagePath(bannerObj.getString("IMG_PATH").replace("javascript:fn_GoNewOpen('", "").replace("')", "").trim());
                }

                if(bannerObj.has("URL")) {
                    bannerItem.setUrl(bannerObj.getString("URL"));
                }

                if(bannerObj.has("TTL")) {
                    bannerItem.setTitle(bannerObj.getString("TTL"));
                }

                // Added even when none of the three keys is present, so each array element yields
                // one item, in the server's order.
                bannerItems.add(bannerItem);
            }

            apiResult.setData(bannerItems);
        }
        catch (JSONException e) {
            System.out.println("예외 발생");
            // Discards any banners read so far; callers of this method must check for null as well
            // as the success flag.
            return null;
        }

        return apiResult;
    }

    /**
     * Fetches url and fills the release, major and minor version fields of the result from
     * Contents; data is not set. Any JSON error, including a missing version key, makes it return
     * null.
     */
    public static ApiResult parseVersion(String url) {
        ApiResult apiResult = new ApiResult();

        NetworkCaller networkCaller = new NetworkCaller();
        String jsonStr = networkCaller.request(url);

        apiResult.setSuccess(networkCaller.isSuccess());

        if(networkCaller.isSuccess() == false) {
            return apiResult;
        }

        if(jsonStr == null || jsonStr.trim().length() == 0) {
            return apiResult;
        }

        try {
            JSONObject root = new JSONObject(jsonStr);

            JSONObject resultObj = root.getJSONObject("Result");

            String resultCode = resultObj.getString("ResultCode");
            String resultMessage = resultObj.getString("ResultMessage");

            apiResult.setResultCode(resultCode);
            apiResult.setResultMessage(resultMessage);

            if(resultCode == null || resultCode.equalsIgnoreCase("N")) {
                return apiResult;
            }

            JSONObject contentsObj = root.getJSONObject("Contents");

            // Read without has checks, so all three keys are required; if MinorVersion is absent
            // the first two setters have already run, but the null return discards them.
            apiResult.setReleaseVersion(contentsObj.getString("ReleaseVersion"));
            apiResult.setMajorVersion(contentsObj.getString("MajorVersion"));
            apiResult.setMinorVersion(contentsObj.getString("MinorVersion"));
        }
        catch (JSONException e) {
            // No message is printed here, so the null return is the only sign of a parse error.
            return null;
        }

        return apiResult;
    }

    /**
     * Fetches url and returns one LibraryInfo per element of Contents.LibraryInfoList as data,
     * with Contents.CurrentAppVersion stored as the release version when present.
     */
    public static ApiResult parseLibraries(String url) {
        ApiResult apiResult = new ApiResult();

        NetworkCaller networkCaller = new NetworkCaller();
        String jsonStr = networkCaller.request(url);

        apiResult.setSuccess(networkCaller.isSuccess());

        if(networkCaller.isSuccess() == false) {
            return apiResult;
        }

        if(jsonStr == null || jsonStr.trim().length() == 0) {
            return apiResult;
        }

        try {
            JSONObject root = new JSONObject(jsonStr);

            JSONObject resultObj = root.getJSONObject("Result");

            String resultCode = resultObj.getString("ResultCode");
            String resultMessage = resultObj.getString("ResultMessage");

            apiResult.setResultCode(resultCode);
            apiResult.setResultMessage(resultMessage);

            if(resultCode == null || resultCode.equalsIgnoreCase("N")) {
                return apiResult;
            }

            JSONObject contentsObj = root.getJSONObject("Contents");

            // A missing list throws before any data is set, so the caught result then has code and
            // message but no data.
            JSONArray libraryJSONArray = contentsObj.getJSONArray("LibraryInfoList");

            ArrayList<LibraryInfo> libraryInfos = new ArrayList<>();

            for(int i = 0; i < libraryJSONArray.length(); i++) {
                JSONObject libraryObj = libraryJSONArray.getJSONObject(i);

                LibraryInfo libraryInfo = new LibraryInfo();

                // Each field is copied only when its key exists, leaving that setter uncalled
                // otherwise; all values, including coordinates and sort number, are passed on as
                // strings.
                if(libraryObj.has("LibraryCode")) {
                    libraryInfo.setLibraryCode(libraryObj.getString("LibraryCode"));
                }

                if(libraryObj.has("LibraryName")) {
                    libraryInfo.setLibraryName(libraryObj.getString("LibraryName"));
                }

                if(libraryObj.has("LibrarySortNo")) {
                    libraryInfo.setLibrarySortNo(libraryObj.getString("LibrarySortNo"));
                }

                if(libraryObj.has("LibraryLatitude")) {
                    libraryInfo.setLibraryLatitude(libraryObj.getString("LibraryLatitude"));
                }

                if(libraryObj.has("LibraryLongitude")) {
                    libraryInfo.setLibraryLongitude(libraryObj.getString("LibraryLongitude"));
                }

                if(libraryObj.has("LibraryTown")) {
                    libraryInfo.setLibraryTown(libraryObj.getString("LibraryTown"));
                }

                if(libraryObj.has("LibraryNoticeURL")) {
                    libraryInfo.setLibraryNoticeUrl(libraryObj.getString("LibraryNoticeURL"));
                }

                if(libraryObj.has("DigitalSeatURL")) {
                    libraryInfo.setDigitalSeatUrl(libraryObj.getString("DigitalSeatURL"));
                }

                if(libraryObj.has("LibNfcLoanUseYn")) {
                    libraryInfo.setNfcLoanUseYn(libraryObj.getString("LibNfcLoanUseYn"));
                }

                if(libraryObj.has("LibraryManageCode")) {
                    libraryInfo.setLibraryManageCode(libraryObj.getString("LibraryManageCode"));
                }

                libraryInfos.add(libraryInfo);
            }

            // Set before the version is read, so the library list is kept even though
            // CurrentAppVersion is optional.
            apiResult.setData(libraryInfos);

            // Uses the same setter as parseVersion, so the app version from this response and the
            // release version from that one land in the same field.
            if(contentsObj.has("CurrentAppVersion")) {
                apiResult.setReleaseVersion(contentsObj.getString("CurrentAppVersion"));
            }
        }
        catch (JSONException e) {
            System.out.println("예외 발생");
        }
        return apiResult;
    }

    /**
     * Builds the menu list from the JSON string below instead of a network response, so the result
     * depends only on this code, and it returns a plain list, not an ApiResult.
     */
    public static ArrayList<MenuItem> parseMenus() {
        String jsonStr = "[{\"MenuId\":\"LIB_MOBILECARD\", \"MenuName\":\"모바일회원증\",\"MenuIconName\":\"btn_quick_plus_card\", \"MenuIconNameQuick\":\"btn_quick_plus_card\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"누르면 모바일 회원증 팝업이 표시됩니다.\"},"
                +"{\"MenuId\":\"LIB_NOTICE\", \"MenuName\":\"공지사항\",\"MenuIconName\":\"btn_quick_plus_notice\", \"MenuIconNameQuick\":\"btn_quick_plus_notice\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"현재 선택된 도서관의 공지사항 화면으로 이동합니다.\"},"
                +"{\"MenuId\":\"CULTURE_EVENT\", \"MenuName\":\"통합예약신청\",\"MenuIconName\":\"btn_quick_plus_culture_event\", \"MenuIconNameQuick\":\"btn_quick_plus_culture_event\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"도서관 정보 페이지로 이동합니다.\"},"
                +"{\"MenuId\":\"DIRECT_LOAN\", \"MenuName\":\"희망도서신청\",\"MenuIconName\":\"btn_quick_plus_direct_loan\", \"MenuIconNameQuick\":\"btn_direct_loan\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"희망도서 신청 페이지로 이동합니다. 외부링크로 이동합니다.\"},"
                +"{\"MenuId\":\"LIB_NEW_BOOK\", \"MenuName\":\"신착도서\",\"MenuIconName\":\"btn_quick_lib_new\", \"MenuIconNameQuick\":\"btn_quick_lib_new\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"도서관 신착도서 페이지로 이동합니다.\"},"
                +"{\"MenuId\":\"LIB_LOAN_BEST\", \"MenuName\":\"인기도서\",\"MenuIconName\":\"btn_quick_lib_best\", \"MenuIconNameQuick\":\"btn_quick_lib_best\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"인기 도서 목록 화면으로 이동합니다.\"},"
                +"{\"MenuId\":\"EBOOK\", \"MenuName\":\"전자책\n오디오북\",\"MenuIconName\":\"btn_quick_plus_ebook\", \"MenuIconNameQuick\":\"btn_quick_plus_ebook\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"도서관에서 진행중인 프로그램 신청 페이지로 이동합니다.\"},"
                +"{\"MenuId\":\"LIB_MAGAZINE\", \"MenuName\":\"도서관매거진\n(전자잡지)\",\"MenuIconName\":\"btn_quick_plus_magazine\", \"MenuIconNameQuick\":\"btn_quick_plus_magazine\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"전자잡지 앱으로 이동합니다.\"},"
                +"{\"MenuId\":\"GYUNGGI_EBOOK\", \"MenuName\":\"경기도사이버도서관\n(전자책)\",\"MenuIconName\":\"btn_quick_plus_gyunggi_ebook\", \"MenuIconNameQuick\":\"btn_quick_plus_gyunggi_ebook\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"푸른숲 책뜰 예약 신청 화면으로 이동합니다.\"},"

                +"{\"MenuId\":\"LIB_SERVICE_INF\", \"MenuName\":\"서비스안내\",\"MenuIconName\":\"btn_quick_plus_service\", \"MenuIconNameQuick\":\"btn_quick_plus_info\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"서비스안내 페이지로 이동합니다.\"},"

                +"{\"MenuId\":\"DIGITAL_READING_ROOM\", \"MenuName\":\"디지털자료실\nPC예약\",\"MenuIconName\":\"btn_quick_plus_digital\", \"MenuIconNameQuick\":\"btn_quick_plus_digital\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"디지털자료실 PC 예약 화면으로 이동합니다.\"},"

                +"{\"MenuId\":\"SEAT_STATUS\", \"MenuName\":\"열람실좌석\n조회\",\"MenuIconName\":\"btn_quick_seat_status\", \"MenuIconNameQuick\":\"btn_seat_status\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"도서관 열람실 현황 확인이 가능합니다.\"},"

                +"{\"MenuId\":\"REGION_TOTAL_SEARCH\", \"MenuName\":\"지역도서\n통합검색\",\"MenuIconName\":\"btn_quick_region_search\", \"MenuIconNameQuick\":\"btn_quick_region_search\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"수원시 도서관 외에도 수원지역의 도서를 검색할 수 있습니다. 외부링크로 이동합니다.\"},"

                +"{\"MenuId\":\"LIB_EBOOK_NEWS\", \"MenuName\":\"수원시\ne-book자료관\",\"MenuIconName\":\"btn_quick_plus_lib_ebook_test\", \"MenuIconNameQuick\":\"btn_lib_ebook\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"수원시e-book자료관 화면으로 이동합니다.\"},"
                +"{\"MenuId\":\"FACEBOOK\", \"MenuName\":\"Facebook\",\"MenuIconName\":\"btn_quick_plus_facebook\", \"MenuIconNameQuick\":\"btn_quick_plus_facebook\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"수원시 도서관 페이스북 페이지 메뉴입니다. 외부링크로 이동합니다.\"},"
                +"{\"MenuId\":\"SETTINGS\", \"MenuName\":\"설정\",\"MenuIconName\":\"btn_quick_go_to_setting\", \"MenuIconNameQuick\":\"btn_settings_reserve\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"설정 화면으로 이동합니다.\"},"
                +"{\"MenuId\":\"NFC_LOAN\", \"MenuName\":\"NFC 대출\",\"MenuIconName\":\"btn_quick_plus_nfc\", \"MenuIconNameQuick\":\"btn_quick_plus_nfc\", \"MenuFavorite\":\"Y\", \"MenuUseParents\":\"1\", \"ContentDesc\":\"NFC 대출 화면으로 이동합니다.\"}]";

        // Created before the try so the method returns a list even when parsing fails; on a
        // JSONException the items parsed before the error remain in it.
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        try {
            JSONArray menuJSONArray = new JSONArray(jsonStr);

            // Items keep the order of the array, which is the order written in the string.
            for(int i = 0; i < menuJSONArray.length(); i++) {
                JSONObject menuObj = menuJSONArray.getJSONObject(i);

                MenuItem menuItem = new MenuItem();

                if(menuObj.has("MenuId")) {
                    menuItem.setMenuId(menuObj.getString("MenuId"));
                }

                if(menuObj.has("MenuName")) {
                    menuItem.setMenuName(menuObj.getString("MenuName"));
                }

                if(menuObj.has("MenuIconName")) {
                    menuItem.setMenuIconName(menuObj.getString("MenuIconName"));
                }

                if(menuObj.has("MenuIconNameQuick")) {
                    menuItem.setMenuIconNameQuick(menuObj.getString("MenuIconNameQuick"));
                }

                // MenuUseParents and MenuFavorite are copied as strings such as 1 and Y; no
                // conversion to number or boolean happens here.
                if(menuObj.has("MenuUseParents")) {
                    menuItem.setMenuUseParents(menuObj.getString("MenuUseParents"));
                }

                if(menuObj.has("MenuFavorite")) {
                    menuItem.setMenuFavorite(menuObj.getString("MenuFavorite"));
                }

                if(menuObj.has("ContentDesc")) {
                    menuItem.setContentDesc(menuObj.getString("ContentDesc"));
                }

                menuItems.add(menuItem);
            }
        }
        catch (JSONException e) {
            // Swallows the error after printing, so an empty or shortened list is the only sign
            // that the string did not parse fully.
            System.out.println("예외 발생");
        }

        return menuItems;
    }

    /**
     * Same flow as parseNote, but the data is the string under Contents.noticeURL, a key that
     * starts with a lowercase letter.
     */
    public static ApiResult parseNoticeUrl(String url) {
        ApiResult apiResult = new ApiResult();

        NetworkCaller networkCaller = new NetworkCaller();
        String jsonStr = networkCaller.request(url);

        apiResult.setSuccess(networkCaller.isSuccess());

        if(networkCaller.isSuccess() == false) {
            return apiResult;
        }

        if(jsonStr == null || jsonStr.trim().length() == 0) {
            return apiResult;
        }

        try {
            JSONObject root = new JSONObject(jsonStr);

            JSONObject resultObj = root.getJSONObject("Result");

            String resultCode = resultObj.getString("ResultCode");
            String resultMessage = resultObj.getString("ResultMessage");

            apiResult.setResultCode(resultCode);
            apiResult.setResultMessage(resultMessage);

            if(resultCode == null || resultCode.equalsIgnoreCase("N")) {
                return apiResult;
            }

            JSONObject contentsObj = root.getJSONObject("Contents");

            // has is case-sensitive, so a key spelled NoticeURL would leave data unset.
            if(contentsObj.has("noticeURL")) {
                apiResult.setData(contentsObj.getString("noticeURL"));
            }
        }
        catch (JSONException e) {
            System.out.println("예외 발생");
        }

        return apiResult;
    }



    /**
     * Fetches url and returns only the success flag, result code and message; there is no N check
     * or Contents read, so callers decide what the code means.
     */
    public static ApiResult parseResult(String url) {
        ApiResult apiResult = new ApiResult();

        NetworkCaller networkCaller = new NetworkCaller();
        String jsonStr = networkCaller.request(url);

        apiResult.setSuccess(networkCaller.isSuccess());

        if(networkCaller.isSuccess() == false) {
            return apiResult;
        }

        if(jsonStr == null || jsonStr.trim().length() == 0) {
            return apiResult;
        }

        try {
            JSONObject root = new JSONObject(jsonStr);

            JSONObject resultObj = root.getJSONObject("Result");

            String resultCode = resultObj.getString("ResultCode");
            String resultMessage = resultObj.getString("ResultMessage");

            apiResult.setResultCode(resultCode);
            // If ResultMessage is missing, the code has already been read but is not yet stored,
            // so the caught result has neither.
            apiResult.setResultMessage(resultMessage);
        }
        catch (JSONException e) {
            System.out.println("예외 발생");
        }

        return apiResult;
    }

    /**
     * Same flow as parseNote, returning Contents.LibraryUserName as data when that key is present
     * and the code is not N.
     */
    public static ApiResult parseUserName(String url){
        ApiResult apiResult = new ApiResult();

        NetworkCaller networkCaller = new NetworkCaller();
        String jsonStr = networkCaller.request(url);

        apiResult.setSuccess(networkCaller.isSuccess());

        if(networkCaller.isSuccess() == false) {
            return apiResult;
        }

        if(jsonStr == null || jsonStr.trim().length() == 0) {
            return apiResult;
        }

        try {
            JSONObject root = new JSONObject(jsonStr);

            JSONObject resultObj = root.getJSONObject("Result");

            String resultCode = resultObj.getString("ResultCode");
            String resultMessage = resultObj.getString("ResultMessage");

            apiResult.setResultCode(resultCode);
            apiResult.setResultMessage(resultMessage);

            if(resultCode == null || resultCode.equalsIgnoreCase("N")) {
                return apiResult;
            }

            JSONObject contentsObj = root.getJSONObject("Contents");

            if(contentsObj.has("LibraryUserName")) {
                apiResult.setData(contentsObj.getString("LibraryUserName"));
            }

        }
        catch (JSONException e) {
            // As in the other methods, the partly filled result is returned, so success can be
            // true while code or data are unset.
            System.out.println("예외 발생");
        }

        return apiResult;
    }
}
