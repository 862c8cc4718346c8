/*
 * onCreateView and onDestroyView both cast the hosting activity to HostActivity and drive its
 * header and menu, so the fragment works only inside that activity. Five link views share one
 * click listener. It maps the clicked view's id to a guide URL, four hard-coded and the FAQ one
 * from a string resource, and hands a new WebPageFragment to FragmentNavigator. newInstance
 * attaches an empty argument Bundle, so the two optional string arguments read in onCreate come
 * out null unless a caller supplies them.
 */
package app.service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.library.api.HostActivity;
import app.navigation.FragmentNavigator;
import app.web.WebPageFragment;
import eco.app.suwonlibrary.R;

/**
 * Lists service guide links and opens each one in a WebPageFragment through FragmentNavigator.
 * Building the view switches the host's menu to "changeMenu", and onDestroyView sets it back to "init".
 */
public class ServiceInfoFragment extends Fragment {
    private String firstArg;
    private String secondArg;

    public static ServiceInfoFragment newInstance() {
        ServiceInfoFragment serviceInfoPlusFragment = new ServiceInfoFragment();
        Bundle args = new Bundle();
        serviceInfoPlusFragment.setArguments(args);
        return serviceInfoPlusFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields stay null when getArguments() returns null.
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((HostActivity)getActivity()).setMenuState("changeMenu");
        ((HostActivity)getActivity()).updateHeader();
        ((HostActivity)getActivity()).updateMenu();
        // layoutClose is looked up in the activity's view tree, not the fragment's, so the
        // activity layout must contain it.
        getActivity().findViewById(R.id.layoutClose).setVisibility(View.VISIBLE);
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_lib_plus_service_inf, container, false);
        ((HostActivity)getActivity()).updateHeader();
        view.findViewById(R.id.serviceInfFAQ).setOnClickListener(linkClickListener);
        view.findViewById(R.id.serviceInfNaru).setOnClickListener(linkClickListener);
        view.findViewById(R.id.serviceInfBookStart).setOnClickListener(linkClickListener);
        view.findViewById(R.id.serviceInfElibrary).setOnClickListener(linkClickListener);
        view.findViewById(R.id.serviceInfTrans).setOnClickListener(linkClickListener);
        return view;
    }

    /**
     * Created along with the fragment, so it already exists when onCreateView registers it on the
     * five views.
     */
    private View.OnClickListener linkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An id not matched below leaves strUrl null, and the click then does nothing.
            String strUrl=null;
            if(v.getId()==R.id.serviceInfNaru){
                strUrl = "https://www.city-reading.example/sk/html/01_guide/guide08.asp";
            }
            else if(v.getId()==R.id.serviceInfTrans){
                strUrl = "https://www.city-reading.example/sk/html/01_guide/guide0803.asp";
            }
            else if(v.getId()==R.id.serviceInfElibrary){
                strUrl = "https://www.city-reading.example/sk/html/01_guide/guide0805.asp";
            }
            else if(v.getId()==R.id.serviceInfBookStart){
                strUrl = "https://www.city-reading.example/sk/html/01_guide/guide0808.asp";
            }
            else if(v.getId()==R.id.serviceInfFAQ){
                // Resolved from resources on each click rather than hard-coded like the other
                // four.
                strUrl = getResources().getString(R.string.url_lib_faq);
            }

            // isEmpty also catches the null left by an unmatched id.
            if(!TextUtils.isEmpty(strUrl)){
                WebPageFragment webPageFragment = WebPageFragment.newInstance(strUrl);
                FragmentNavigator.showFragment(getActivity(),webPageFragment, "");
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((HostActivity)getActivity()).setMenuState("init");
        ((HostActivity)getActivity()).resetHeader();
        ((HostActivity)getActivity()).updateMenu();
    }
}
