/*
 * Fragment that shows one web address: newInstance puts the URL into the arguments bundle and
 * onCreateView builds a WebView that loads it.
 */
package app.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * A page whose view is a WebView that loads the address it was made with.
 */
public class WebPageFragment extends Fragment {
    private static final String ARG_URL = "url";

    /**
     * Keeps the URL in the arguments rather than a field, so the framework restores it when it
     * recreates the fragment.
     */
    public static WebPageFragment newInstance(String url) {
        WebPageFragment webPageFragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        webPageFragment.setArguments(args);
        return webPageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // Links and redirects stay in this page rather than opening a browser.
        webView.setWebViewClient(new WebViewClient());
        // Reads the argument set by newInstance; a fragment made another way has no arguments to
        // read.
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
