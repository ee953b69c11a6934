/*
 * A support-library fragment that shows the frag_test layout. The layout is inflated without a
 * parent, so the fragment manager adds the returned view to the container, and the container's
 * layout params are not used during inflation.
 */
package com.norronor.zcxinnengyuanrepairclient.activity.comm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norronor.zcxinnengyuanrepairclient.R;

public class TestFragment extends Fragment {

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.frag_test,null);
    }
}
