/*
 * Base for the app's simple fragments: it holds the root view that subclasses inflate into, the
 * hosting Activity captured in onAttach, and shared string codes such as "1" for a successful
 * reply. onAttach casts the context, so the host must be an Activity.
 */
package com.valvanex.ccwzs.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    public View fragment_view;
    public Activity context;

    public String SUCCEED = "1";// 返回成功

    public String BT = "0";

    public String discount = "1";

    public static String H5 = "2";// H5

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

}
