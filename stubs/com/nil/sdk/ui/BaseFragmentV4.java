// Stand-in for the maker SDK's support Fragment base.
package com.nil.sdk.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class BaseFragmentV4 extends Fragment {

    /** Runs the work on the UI thread while the fragment is attached. */
    public void postOnUi(final Runnable runnable) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        runnable.run();
                    }
                }
            });
        }
    }
}
