/*
 * Robolectric tests for SlidingUpPopup and SlidingDownPopup, shown against small anchor views
 * added to HostActivity's page container. Each test fills a popup with items, shows it and reads
 * back its window position, list size, rows, arrows, click reports and animation style. The rules
 * checked are that the window opens at the anchor's bottom left and as wide as it, that an
 * overlong list is capped by the screen or parent bottom minus a gap, and that the animation
 * follows the mode or, by default, where the anchor sits.
 */
package app.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.library.api.HostActivity;
import eco.app.suwonlibrary.R;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SlidingPopupTest {
    private HostActivity activity;
    private FrameLayout container;
    /**
     * Indexes reported by the item click listener; JUnit makes a new test instance per method, so
     * it starts empty each time.
     */
    private final List<Integer> clicks = new ArrayList<>();

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        container = (FrameLayout) activity.findViewById(R.id.container);
    }

    /** A 100 x 40 view in the app's page container, at the given margins. */
    private View anchor(int left, int top) {
        View anchor = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 40);
        params.leftMargin = left;
        params.topMargin = top;
        container.addView(anchor, params);
        // Lets layout run, so the anchor's size and screen position are real before a popup reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        return anchor;
    }

    /**
     * Returns the anchor's left x and bottom y on screen, the corner the popup should open at;
     * with the container at screen x 0, margin 30 gives x 30.
     */
    private static int[] screenRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new int[] {location[0], location[1] + view.getHeight()};
    }

    /**
     * Adds count titled items, then optionally one without a title; 3 plus an untitled one gives
     * the four rows assertListUnder expects, three with a visible title.
     */
    private static void addItems(Consumer<MenuItem> addItem, int count, boolean untitledLast) {
        for (int i = 0; i < count; i++) {
            MenuItem item = new MenuItem();
            item.setTitle("항목 " + i);
            addItem.accept(item);
        }
        if (untitledLast) {
            addItem.accept(new MenuItem());
        }
    }

    private int screenHeight() {
        // Display height in pixels, the bound the screen-based height rules are measured against.
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    private static ViewGroup.LayoutParams scroller(BasePopup popup) {
        return popup.contentView.findViewById(R.id.scroller).getLayoutParams();
    }

    /** Checks the shown list: at the anchor's bottom left, as wide as it, titled buttons only, clicks by index. */
    private void assertListUnder(BasePopup popup, View anchor) {
        assertTrue(popup.popupWindow.isShowing());
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) popup.contentView.getRootView().getLayoutParams();
        int[] rect = screenRect(anchor);
        assertEquals(rect[0], window.x);
        assertEquals(rect[1], window.y);
        assertEquals(anchor.getWidth(), scroller(popup).width);

        ViewGroup tracks = (ViewGroup) popup.contentView.findViewById(R.id.tracks);
        assertEquals(4, tracks.getChildCount());
        int shown = 0;
        for (int i = 0; i < tracks.getChildCount(); i++) {
            if (tracks.getChildAt(i).findViewById(R.id.tv_title).getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        assertEquals(3, shown);
        // The first row hides its divider line, later rows show it.
        assertEquals(View.GONE, tracks.getChildAt(0).findViewById(R.id.itemline).getVisibility());
        assertEquals(View.VISIBLE, tracks.getChildAt(1).findViewById(R.id.itemline).getVisibility());
        // Clicking row 1's title reports index 1, the item's position, to the listener.
        tracks.getChildAt(1).findViewById(R.id.tv_title).performClick();
        assertEquals(List.of(1), clicks);
    }

    @Test
    public void slidingUpShowsButtonsUnderAnchor() {
        View anchor = anchor(30, 0);
        SlidingUpPopup popup = new SlidingUpPopup(activity);
        addItems(popup::addItem, 3, true);
        popup.setItemClickListener(clicks::add);
        popup.show(anchor);
        assertListUnder(popup, anchor);
        // The items fit below the anchor, so the list keeps its own height.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, scroller(popup).height);
    }

    @Test
    public void slidingDownShowsButtonsUnderAnchorDownToParentBottom() {
        View anchor = anchor(30, 0);
        SlidingDownPopup popup = new SlidingDownPopup(activity);
        addItems(popup::addItem, 3, true);
        popup.setItemClickListener(clicks::add);
        popup.show(container, anchor);
        assertListUnder(popup, anchor);
        // The down list's height is container.getBottom() minus the anchor's bottom minus 10: a
        // bottom at 1000 and an anchor bottom at 140 give 850.
        assertEquals(container.getBottom() - screenRect(anchor)[1] - 10, scroller(popup).height);
        // The up arrow shows, centred on the anchor; the down arrow stays hidden.
        View arrowUp = popup.contentView.findViewById(R.id.arrow_up);
        assertEquals(View.VISIBLE, arrowUp.getVisibility());
        assertEquals(View.INVISIBLE, popup.contentView.findViewById(R.id.arrow_down).getVisibility());
        // Centred on the anchor: half the 100 px width minus half the arrow's width, so a 20 px
        // arrow gets margin 40.
        assertEquals(50 - arrowUp.getMeasuredWidth() / 2,
                ((ViewGroup.MarginLayoutParams) arrowUp.getLayoutParams()).leftMargin);
    }

    /**
     * Shows one popup with the given mode, or its default when mode is 0, and returns its
     * animation style; it is dismissed before the style is read, so each call leaves no window
     * showing.
     */
    private int styleOf(boolean down, int mode, View anchor) {
        BasePopup popup;
        if (down) {
            SlidingDownPopup slidingDown = new SlidingDownPopup(activity);
            if (mode > 0) {
                slidingDown.setMode(mode);
            }
            slidingDown.show(container, anchor);
            popup = slidingDown;
        } else {
            SlidingUpPopup slidingUp = new SlidingUpPopup(activity);
            if (mode > 0) {
                slidingUp.setMode(mode);
            }
            slidingUp.show(anchor);
            popup = slidingUp;
        }
        popup.dismiss();
        return popup.popupWindow.getAnimationStyle();
    }

    @Test
    public void modeAndAnchorPlacePickTheAnimation() {
        // Three anchors 100 px wide at left margins 0, 110 and 220, so their centres sit 50, 160
        // and 270 px from the container's left.
        View left = anchor(0, 0);
        View center = anchor(110, 0);
        View right = anchor(220, 0);
        for (boolean down : new boolean[] {false, true}) {
            assertEquals(R.style.Animations_PopDownMenu_Left, styleOf(down, 1, center));
            assertEquals(R.style.Animations_PopDownMenu_Right, styleOf(down, 2, center));
            assertEquals(R.style.Animations_PopDownMenu_Center, styleOf(down, 3, center));
            // Mode 4 is checked only with the left anchor.
            assertEquals(R.style.Animations_PopDownMenu_Reflect, styleOf(down, 4, left));
            // Mode 5, the default, follows the anchor's centre across the screen's quarters.
            assertEquals(R.style.Animations_PopDownMenu_Left, styleOf(down, 0, left));
            assertEquals(R.style.Animations_PopDownMenu_Center, styleOf(down, 5, center));
            assertEquals(R.style.Animations_PopDownMenu_Right, styleOf(down, 0, right));
        }
    }

    @Test
    public void listHeightFollowsEachPopupsRule() {
        View anchor = anchor(30, 50);
        int anchorBottom = screenRect(anchor)[1];

        SlidingUpPopup slidingUp = new SlidingUpPopup(activity);
        // Thirty items are too tall to fit, so the up list is capped at screen height minus anchor
        // bottom minus 10.
        addItems(slidingUp::addItem, 30, false);
        slidingUp.show(anchor);
        assertEquals(screenHeight() - anchorBottom - 10, scroller(slidingUp).height);

        // A parent that ends above the anchor: the height comes from the screen, however short the list.
        SlidingDownPopup slidingDown = new SlidingDownPopup(activity);
        addItems(slidingDown::addItem, 1, false);
        // The gap here is 150, not the up popup's 10.
        slidingDown.show(activity.findViewById(R.id.textTitle), anchor);
        assertEquals(screenHeight() - anchorBottom - 150, scroller(slidingDown).height);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void slidingUpKeepsWiderGapOnDenseScreens() {
        View anchor = anchor(30, 50);
        SlidingUpPopup popup = new SlidingUpPopup(activity);
        addItems(popup::addItem, 40, false);
        popup.show(anchor);
        assertEquals(screenHeight() - screenRect(anchor)[1] - 50, scroller(popup).height);
    }
}
