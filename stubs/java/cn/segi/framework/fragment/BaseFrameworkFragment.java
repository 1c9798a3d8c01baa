// Stand-in for the vendor framework cn.segi.framework (not served): the fragment base.
package cn.segi.framework.fragment;

import android.support.v4.app.Fragment;

public class BaseFrameworkFragment extends Fragment {
    /** What a screen implements to take messages from its fragments. */
    public interface FragmentMessageListener {
        void handleFragmentMessage(String tag, int what, Object data);
    }
}
