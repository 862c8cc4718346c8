/*
 * Builds the launcher screen from activity_host: a header with title and close button, a menu list
 * with one button per entry of LibraryParser.parseMenus, and a container that pages are added to.
 * Only the service-guide button opens anything; its click records the item in openedMenu and adds
 * ServiceInfoFragment through FragmentNavigator under the menu id as tag. Pages steer the header
 * and menu by calling setMenuState and then updateMenu or updateHeader, and resetHeader when they
 * close. The state is only stored until one of those is called.
 */
package app.library.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.navigation.FragmentNavigator;
import app.service.ServiceInfoFragment;
import eco.app.suwonlibrary.R;
import r3.MenuItem;

/**
 * The launcher activity: a header, the menu from LibraryParser.parseMenus, and a container for
 * pages. A page puts the menu state to "changeMenu" while it is open and back to "init" when it
 * closes; the close button, like Back, closes the page on top.
 */
public class HostActivity extends Activity {
    /**
     * Starts as "init", so the menu shows on launch; "init" and "changeMenu" are the only values
     * this class compares against, and any other value hides the menu without touching the title.
     */
    private String menuState = "init";
    /**
     * Null until the guide button is clicked; updateHeader reads it in "changeMenu" state, so that
     * state must be set only after such a click.
     */
    private MenuItem openedMenu;
    private TextView textTitle;
    private View layoutClose;
    private View layoutMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        textTitle = (TextView) findViewById(R.id.textTitle);
        layoutClose = findViewById(R.id.layoutClose);
        layoutMenu = findViewById(R.id.layoutMenu);

        // Routes the close button through onBackPressed so both share the same pop-or-leave rule.
        layoutClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewGroup menuList = (ViewGroup) findViewById(R.id.menuList);
        for (final MenuItem menuItem : LibraryParser.parseMenus()) {
            Button button = new Button(this);
            button.setText(menuItem.getMenuName());
            button.setContentDescription(menuItem.getContentDesc());
            // Only the service guide has a screen in this app.
            if ("LIB_SERVICE_INF".equals(menuItem.getMenuId())) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before the page is added, so the page's later updateHeader call
                        // finds the name.
                        openedMenu = menuItem;
                        // The menu id doubles as fragment tag and back-stack name; the tests look
                        // the guide up by "LIB_SERVICE_INF".
                        FragmentNavigator.showFragment(HostActivity.this, ServiceInfoFragment.newInstance(), menuItem.getMenuId());
                    }
                });
            }
            menuList.addView(button);
        }
    }

    /**
     * Closes the page on top; with no page open, Back leaves as usual.
     */
    @Override
    public void onBackPressed() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    public void setMenuState(String menuState) {
        this.menuState = menuState;
    }

    /**
     * Shows the menu in "init" and hides it in any other state.
     */
    public void updateMenu() {
        layoutMenu.setVisibility("init".equals(menuState) ? View.VISIBLE : View.GONE);
    }

    /**
     * In "changeMenu" the opened menu item's name becomes the title.
     */
    public void updateHeader() {
        if ("changeMenu".equals(menuState)) {
            textTitle.setText(openedMenu.getMenuName());
        }
    }

    /**
     * Restores only the header; menuState and the menu's visibility are left to setMenuState and
     * updateMenu.
     */
    public void resetHeader() {
        layoutClose.setVisibility(View.GONE);
        textTitle.setText(R.string.app_name);
    }
}
