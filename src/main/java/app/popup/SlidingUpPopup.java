/*
 * Shows a list of buttons just below an anchor. The scroller height comes from the screen height
 * minus a margin that depends on display density, and it is shrunk only when the measured content
 * is taller than that space. The constructor inflates the layout, caches tracks, arrows and
 * scroller, and reads the display density. addItem appends numbered buttons to tracks.
 * show(anchor) measures the content, computes the available height, positions the arrow, picks the
 * animation and opens the window at the anchor's bottom-left. Clicks go to the one
 * ItemClickListener with the item's insertion index.
 */
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import eco.app.suwonlibrary.R;

public class SlidingUpPopup extends BasePopup {

    private LayoutInflater inflater;
    private ViewGroup tracks;
    private ImageView arrowUp;
    private ImageView arrowDown;
    private View contentRoot;
    private ScrollView scroller;
    /**
     * Looked up when a button is clicked, so it may be set before or after items are added.
     */
    private ItemClickListener itemClickListener;
    /**
     * Read once in the constructor; it selects the bottom margin in show.
     */
    private float density;

    public SlidingUpPopup(Context context) {
        super(context);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Relies on the inflater assigned on the line above.
        setContentLayout(R.layout.eco_sliding_down_button);
        mode = MODE_FOLLOW_ANCHOR;
        itemCount = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
    }

    /**
     * Sets the mode of the popup, which selects the animation used when it is shown.
     *
     * @param mode one of the MODE_ values
     */
    public void setMode(int mode) {
        // Accepts any int. Numbers outside the MODE_ constants fall through every case in
        // setAnimationForAnchor, keeping the current animation style.
        this.mode = mode;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static interface ItemClickListener {
        /**
         * Called with the zero-based order in which the tapped item was added.
         */
        public void onItemClick(int item);
    }

    /**
     * Sets the layout to be used for the tracks.
     *
     * @param resid the ID of the layout to be used.
     */
    public void setContentLayout(int resid) {
        // The layout must contain views with ids tracks, arrow_down, arrow_up and scroller of the
        // cast types. An absent id leaves that field null.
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

        // Hands the root to the base class, which keeps it for show.
        setContentView(contentRoot);
    }

    private void setArrowPosition(int id, int requestedX) {
        // arrow_up selects the upward arrow and hides the other. Any other id shows the downward
        // one.
        ImageView showArrow = (id == R.id.arrow_up) ? arrowUp : arrowDown;
        ImageView hideArrow = (id == R.id.arrow_up) ? arrowDown : arrowUp;

        final int arrowWidth = arrowUp.getMeasuredWidth();

        showArrow.setVisibility(View.VISIBLE);

        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

        // For requestedX 60 and a 30 px arrow, leftMargin is 45, putting the arrow's middle at 60.
        param.leftMargin = requestedX - arrowWidth / 2;

        hideArrow.setVisibility(View.INVISIBLE);
    }

    private void setAnimationForAnchor( int rootWidth, int requestedX, boolean onTop) {
        // On a 720 px wide screen the quarter is 180 and 3 * 180 is 540. requestedX 600 with a 40
        // px arrow gives 580, which selects Right.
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
     * @param anchor the view on which to pin the popup window.
     */
    public void show (View anchor) {
        show();

        int xPos;

        int[] location = new int[2];

        // Screen coordinates, reused as the window position passed to showAtLocation.
        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());

        // Provides rootHeight below and the arrow widths used by setArrowPosition and
        // setAnimationForAnchor.
        contentRoot.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Compared with the available space to decide whether the scroller must be capped.
        int rootHeight = contentRoot.getMeasuredHeight();

        int dyTop = 0;

        // automatically get X coord of popup (top left)
        if ((anchorRect.left + anchor.getWidth()) > windowManager.getDefaultDisplay().getWidth()) {
            xPos = anchorRect.left - (anchor.getWidth() - anchor.getWidth());
        } else {
            if (anchor.getWidth() > anchor.getWidth()) {
                xPos = anchorRect.centerX() - (anchor.getWidth()/2);
            } else {
                // An anchor at left 40 and width 300 that fits on screen gets xPos 40.
                xPos = anchorRect.left;
            }
        }

        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // Densities up to 1.5 keep 10 px below the list, denser displays 50 px. A screen 1920
        // high, an anchor bottom at 400 and density 3.0 give 1470.
        if (this.density <= 1.5) {
            dyTop = screenHeight - anchorRect.bottom - 10;
        } else {
            dyTop = screenHeight - anchorRect.bottom - 50;
        }

        int popupY = anchorRect.bottom;

        ViewGroup.LayoutParams layoutScroll = scroller.getLayoutParams();

        // Only content taller than the space is capped. Otherwise the scroller keeps its current
        // height, so a short list is not stretched.
        if (rootHeight > dyTop) {
            layoutScroll.height = dyTop;
        }
        // The list always matches the anchor's width.
        layoutScroll.width = anchor.getWidth();

        // The offset is measured from the popup's left edge, which here is xPos.
        setArrowPosition(R.id.arrow_up, anchorRect.centerX()-xPos);

        // false selects the PopDownMenu styles, since the popup opens below the anchor.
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
        // Final so the click listener can capture this item's own position.
        final int index;

        String title = menuItem.getTitle();

        View container = inflater.inflate(R.layout.eco_common_sliding_down_item, null);

        Button btn = (Button) container.findViewById(R.id.tv_title);
        ImageView itemLine = (ImageView) container.findViewById(R.id.itemline);

        // Without a title the button is hidden, yet the item still consumes an index.
        if (title != null) {
            btn.setText(title);
        } else {
            btn.setVisibility(View.GONE);
        }

        // The divider is hidden only on the first row, so dividers separate items.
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

        // Inserting at itemCount puts the row after every earlier item.
        tracks.addView(container, itemCount);

        // Incremented after use, so this item's index and insertion slot both equal the old count.
        itemCount++;

    }

    private final int MODE_GRAVITY_LEFT = 1;
    private final int MODE_GRAVITY_RIGHT = 2;
    private final int MODE_GRAVITY_CENTER = 3;
    private final int MODE_REFLECT = 4;
    private final int MODE_FOLLOW_ANCHOR = 5;

    private int mode;
}
