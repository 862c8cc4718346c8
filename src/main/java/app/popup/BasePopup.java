/*
 * Wraps a PopupWindow that closes itself when a touch lands outside it. The constructor builds the
 * window and installs the outside-touch interceptor. Subclasses supply a view through
 * setContentView, then call show, which runs the onPreShow hook and sets background, wrap-content
 * size, focus and touch flags. Positioning and actually displaying the window are left to the
 * caller of show.
 */
package app.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {
    protected View contentView;
    protected PopupWindow popupWindow;
    protected WindowManager windowManager;
    protected Context context;
    /**
     * A subclass may assign this before show. While it is null, show substitutes an empty
     * BitmapDrawable, so the window always gets a non-null background.
     */
    protected Drawable background = null;

    public BasePopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);

        // when a touch event happens outside of the window
        // make the window go away
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are consumed after dismissing. Every other event returns false,
                // so the popup's own views still receive it.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    protected void onPreShow() {}

    protected void show() {
        // Fails before any window setup, because the popup has nothing to display without content.
        if(contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        onPreShow();

        if (background == null) {
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Outside-touchable makes the window watch touches outside itself, which is what delivers
        // ACTION_OUTSIDE to the interceptor installed in the constructor.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setContentView(contentView);
    }

    /**
     * Sets the content view.
     *
     * @param contentView the view to appear in this dialog
     */
    public void setContentView(View contentView) {
        // Stored as well as forwarded, so show can check for it and apply it again.
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }
}
