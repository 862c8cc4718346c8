package androidx.fragment.app;

/**
 * Stand-in for AndroidX's Fragment, whose library no registry here serves. It hands everything on
 * to the platform's android.app.Fragment, so such a fragment is shown through the activity's
 * platform FragmentManager.
 */
public class Fragment extends android.app.Fragment {
}
