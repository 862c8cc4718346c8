/*
 * Robolectric tests that start HostActivity and drive it by clicks: the menu is built from
 * parseMenus, the tenth button opens the service guide, each guide link opens a web page over it,
 * and Back or the close button pops pages one at a time until the menu and app title return.
 */
package app.library.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.web.WebPageFragment;
import eco.app.suwonlibrary.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {
    /**
     * Base address of the guide's pages; each expected URL appends one page name to it.
     */
    private static final String SITE = "https://www.city-reading.example/sk/html/01_guide/";

    /**
     * Fragment commits and back-stack pops run on the main looper, so every step that adds or
     * removes a page idles it before asserting.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(HostActivity activity) {
        return ((TextView) activity.findViewById(R.id.textTitle)).getText().toString();
    }

    private static void openGuide(HostActivity activity) {
        ViewGroup menuList = (ViewGroup) activity.findViewById(R.id.menuList);
        // Index 9 is the service-guide entry in parseMenus order, the only button with a click
        // handler.
        menuList.getChildAt(9).performClick();
        idle();
    }

    @Test
    public void startShowsMenuAndBackClosesThePage() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ViewGroup menuList = (ViewGroup) activity.findViewById(R.id.menuList);
        // One button per menu entry, in list order.
        assertEquals(LibraryParser.parseMenus().size(), menuList.getChildCount());
        Button first = (Button) menuList.getChildAt(0);
        assertEquals("모바일회원증", first.getText().toString());
        assertEquals("누르면 모바일 회원증 팝업이 표시됩니다.", first.getContentDescription());
        assertEquals("서비스안내", ((Button) menuList.getChildAt(9)).getText().toString());
        assertEquals("도서관", title(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutClose).getVisibility());

        openGuide(activity);
        // Opening the guide puts exactly one entry on the back stack.
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        idle();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMenu).getVisibility());
        // Back popped the page instead of finishing the activity, because the stack was not empty.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serviceGuideOpensEachLinkAndClosesBackToMenu() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        openGuide(activity);
        View close = activity.findViewById(R.id.layoutClose);
        assertEquals("서비스안내", title(activity));
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutMenu).getVisibility());

        int[] links = {R.id.serviceInfFAQ, R.id.serviceInfNaru, R.id.serviceInfBookStart,
                R.id.serviceInfElibrary, R.id.serviceInfTrans};
        String[] urls = {SITE + "faq.asp", SITE + "guide08.asp", SITE + "guide0808.asp",
                SITE + "guide0805.asp", SITE + "guide0803.asp"};
        for (int i = 0; i < links.length; i++) {
            // Found by the menu id it was opened under; its view is still there because each web
            // page is added over it, not in its place.
            View guide = activity.getFragmentManager().findFragmentByTag("LIB_SERVICE_INF").getView();
            guide.findViewById(links[i]).performClick();
            idle();
            WebPageFragment page = (WebPageFragment) activity.getFragmentManager().findFragmentByTag("");
            assertEquals(urls[i], shadowOf((WebView) page.getView()).getLastLoadedUrl());
            // Close pops only the web page, leaving the guide on the stack and its name in the
            // header.
            close.performClick();
            idle();
            assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
            assertEquals("서비스안내", title(activity));
        }

        // The last close pops the guide, after which title, menu and hidden close button are back
        // to their launch state.
        close.performClick();
        idle();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutMenu).getVisibility());
        assertEquals("도서관", title(activity));
        assertEquals(View.GONE, close.getVisibility());
    }
}
