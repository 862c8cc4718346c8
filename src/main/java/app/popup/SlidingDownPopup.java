/*
 * Builds a drop-down list of buttons that opens under an anchor view, with a pointer arrow and an
 * animation chosen from the anchor's horizontal position. The constructor inflates the layout and
 * caches its tracks container, arrows and scroller. addItem appends one inflated button per
 * MenuItem to tracks and numbers it. show(parent, anchor) runs the base setup and measures the
 * content. It then sizes the scroller from the space below the anchor, places the arrow, picks the
 * animation and opens the window at the anchor's bottom-left. Item clicks reach the single
 * ItemClickListener with the item's insertion index.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import eco.app.suwonlibrary.R;

public class SlidingDownPopup extends BasePopup {

    private LayoutInflater inflater;
    private ViewGroup tracks;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private View contentRoot;
    private ScrollView scroller;
    /**
     * Read at click time, so a listener set after items were added still receives their clicks.
     */
    private ItemClickListener itemClickListener;

    public SlidingDownPopup(Context context) {
        super(context);
        // Assigned before setContentLayout, which inflates through it.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        setContentLayout(R.layout.eco_sliding_down_button);
        // Follow-anchor picks the animation side from where the anchor's center falls on screen.
        mode = MODE_FOLLOW_ANCHOR;
        itemCount = 0;
    }

    /**
     * Sets the mode of the popup, which selects the animation used when it is shown.
     *
     * @param mode one of the MODE_ values
     */
    public void setMode(int mode) {
        // Any int is accepted. Values other than the MODE_ constants match no case in
        // setAnimationForAnchor and leave the window's animation style unchanged.
        this.mode = mode;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static interface ItemClickListener {
        /**
         * Receives the zero-based position at which the clicked item was added.
         */
        public void onItemClick(int item);
    }

    /**
     * Sets the layout to be used for the tracks.
     *
     * @param resid the ID of the layout to be used.
     */
    public void setContentLayout(int resid) {
        // The layout must provide tracks, arrow_down, arrow_up and scroller with these view types.
        // A missing id leaves the field null, and a different type fails the cast.
        contentRoot = (ViewGroup) inflater.inflate(resid, null);
        tracks = (ViewGroup) contentRoot.findViewById(R.id.tracks);
        arrowDown = (ImageView) contentRoot.findViewById(R.id.arrow_down);
        arrowUp = (ImageView) contentRoot.findViewById(R.id.arrow_up);
        scroller = (ScrollView) contentRoot.findViewById(R.id.scroller);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        contentRoot.setLayoutParams(params);

        // Registers the new root with the base popup, so show's null check passes.
        setContentView(contentRoot);
    }

    private void setArrowPosition(int id, int requestedX) {
        // Passing arrow_up shows the up arrow and hides the down one. Any other id does the
        // reverse.
        ImageView showArrow = (id == R.id.arrow_up) ? arrowUp : arrowDown;
        ImageView hideArrow = (id == R.id.arrow_up) ? arrowDown : arrowUp;

        final int arrowWidth = arrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

        // Centers the arrow on requestedX. For example, requestedX 100 and an arrow measured 40
        // wide give a leftMargin of 80. This needs a prior measure, which show performs before
        // calling here.
        param.leftMargin = requestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    private void setAnimationForAnchor( int rootWidth, int requestedX, boolean onTop) {
        // arrowPos is the arrow's left edge. With rootWidth 1080 the quarter is 270, so requestedX
        // 200 and arrow width 40 give 180 and select Left. Values above 270 and below 810 select
        // Center; anything else selects Right.
        int arrowPos = requestedX - arrowUp.getMeasuredWidth()/2;

        switch (mode) {
            case MODE_FOLLOW_ANCHOR:
                if( arrowPos <= rootWidth/4 )
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left: R.style.Animations_PopDownMenu_Left);
                else if( arrowPos > rootWidth/4 && arrowPos < 3 * (rootWidth/4))
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center: R.style.Animations_PopDownMenu_Center);
                else
                    popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right: R.style.Animations_PopDownMenu_Right);

                break;

            case MODE_GRAVITY_CENTER:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Center: R.style.Animations_PopDownMenu_Center);
                break;

            case MODE_GRAVITY_LEFT:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Left: R.style.Animations_PopDownMenu_Left);
                break;

            case MODE_GRAVITY_RIGHT:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Right: R.style.Animations_PopDownMenu_Right);
                break;

            case MODE_REFLECT:
                popupWindow.setAnimationStyle(onTop ? R.style.Animations_PopUpMenu_Reflect: R.style.Animations_PopDownMenu_Reflect);
                break;
        }
    }

    /**
     * Shows the popup window.
     *
     * @param parent the view whose bottom limits the popup height.
     * @param anchor the view on which to pin the popup window.
     */
    public void show (View parent, View anchor) {
        show();

        int xPos;

        int[] location = new int[2];

        // anchorRect is built in screen coordinates, the same values later passed to
        // showAtLocation.
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());

        // Measuring here gives the arrow images a measured width for setArrowPosition and
        // setAnimationForAnchor.
        contentRoot.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int dyTop = 0;

        // automatically get X coord of popup (top left)
        if ((anchorRect.left + anchor.getWidth()) > windowManager.getDefaultDisplay().getWidth()) {
            xPos = anchorRect.left - (anchor.getWidth() - anchor.getWidth());
        } else {
            if (anchor.getWidth() > anchor.getWidth()) {
                xPos = anchorRect.centerX() - (anchor.getWidth()/2);
            } else {
                // For an anchor at left 100 and width 200 that fits on screen, this branch gives
                // xPos 100.
                xPos = anchorRect.left;
            }
        }

        int screenWidth = windowManager.getDefaultDisplay().getWidth();

        // The popup's top edge sits on the anchor's bottom edge.
        int popupY = anchorRect.bottom;

        // The parent's bottom is used when it lies more than 30 px below the anchor; for example,
        // parent bottom 1800 and anchor bottom 400 give a scroller height of 1390. Otherwise the
        // height is the screen height minus the anchor bottom minus 150.
        if (parent.getBottom() - 30 > popupY) {
            dyTop = parent.getBottom() - popupY - 10;
        } else {
            dyTop = windowManager.getDefaultDisplay().getHeight() - anchorRect.bottom - 150;
        }

        ViewGroup.LayoutParams layoutScroll = scroller.getLayoutParams();

        // Set on every show, regardless of how tall the item list measured.
        layoutScroll.height = dyTop;

        layoutScroll.width = anchor.getWidth();

        // The arrow offset is relative to the popup's left edge. With centerX 200 and xPos 100,
        // the arrow's center sits 100 px in.
        setArrowPosition(R.id.arrow_up, anchorRect.centerX()-xPos);

        // onTop is false here, so only PopDownMenu styles are chosen, and the screen width is the
        // span split into quarters.
        setAnimationForAnchor(screenWidth, anchorRect.centerX(), false);

        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, popupY);
    }

    private int itemCount;

    /**
     * Adds a new item to the menu.
     *
     * @param menuItem the item whose title is shown.
     */

    public void addItem(MenuItem menuItem) {
        // Captured by the click listener, so each button reports the position it had when added
        // rather than the later count.
        final int index;

        String title = menuItem.getTitle();

        View container = inflater.inflate(R.layout.eco_common_sliding_down_item, null);

        Button btn = (Button) container.findViewById(R.id.tv_title);
        ImageView itemLine = (ImageView) container.findViewById(R.id.itemline);

        // A null title hides the button, but the item still takes an index and a row.
        if (title != null) {
            btn.setText(title);
        } else {
            btn.setVisibility(View.GONE);
        }

        // Only the first item hides its divider line, so lines appear between items.
        if (itemCount == 0) {
            itemLine.setVisibility(View.GONE);
        }

        index = itemCount;

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });


        container.setFocusable(true);
        container.setClickable(true);

        // Index itemCount places the row after all items added earlier.
        tracks.addView(container, itemCount);

        // Incremented last, so the captured index and the insertion position both use the count
        // from before this item.
        itemCount++;

    }

    private final int MODE_GRAVITY_LEFT = 1;
    private final int MODE_GRAVITY_RIGHT = 2;
    private final int MODE_GRAVITY_CENTER = 3;
    private final int MODE_REFLECT = 4;
    private final int MODE_FOLLOW_ANCHOR = 5;

    private int mode;
}
