/*
 * Static helper that adds a fragment to R.id.container through the activity's platform
 * FragmentManager and records it on the back stack under the same tag, so Back or popBackStack
 * removes it again.
 */
package app.navigation;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import eco.app.suwonlibrary.R;

/**
 * Opens pages in the host's container.
 */
public class FragmentNavigator {

    /**
     * Adds the fragment over what the container shows, on the back stack, so that closing it
     * returns to the page under it with its view kept.
     */
    public static void showFragment(Activity activity, Fragment fragment, String tag) {
        activity.getFragmentManager().beginTransaction()
                .add(R.id.container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
