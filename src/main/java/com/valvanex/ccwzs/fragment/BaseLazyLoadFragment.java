/*
 * Inflates a layout once, keeps the same root view, and runs initView then initData a single time.
 * The usual order is onAttach storing the activity, onCreateView inflating, then onActivityCreated
 * starting the load at once unless setUserVisibleHint has been called. Once setUserVisibleHint has
 * been called, loading waits until the fragment is visible, and each later visible call runs
 * onRestart instead.
 */
package com.valvanex.ccwzs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvanex.ccwzs.ui.BaseActivity;

/**
 * 实现懒加载Fragment
 */
public abstract class BaseLazyLoadFragment<A extends BaseActivity> extends Fragment {
    private View mRootView;
    protected String TAG;
    private A mActivity;
    private boolean isFragmentVisible;
    private boolean isReplaceFragment;
    private boolean isLazyLoad;
    protected String SUCCESS="1";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked, so the host must really be of type A.
        mActivity = (A) requireActivity();
    }

    protected boolean isLazyLoad() {
        return isLazyLoad;
    }

    /**
     * onAttach之后才有值
     */
    public A getAttachActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated only on the first call; getLayoutId must return a positive id, otherwise
        // mRootView stays null here.
        if (mRootView == null && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), null);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        // The kept view may still sit in the container it was given before, so it is detached
        // before being returned again.
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public View getView() {
        return mRootView;
    }

    protected void initLazyLoad() {
        // The flag makes initFragment run at most once for this fragment.
        if(!isLazyLoad) {
            isLazyLoad=true;
            initFragment();
        }
    }

    /**
     * 未调用过setUserVisibleHint时直接加载，否则仅在可见时加载
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isReplaceFragment) {
            if (isFragmentVisible) {
                initLazyLoad();
            }
        } else {
            initLazyLoad();
        }
    }

    protected void initFragment(){
        initView();
        initData();
    }
    protected void onRestart(){

    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    /**
     * 可见性变化时回调：首次可见时懒加载，之后再次可见时调用onRestart
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any call marks the fragment as driven by visibility, so onActivityCreated waits for it
        // to be visible.
        isReplaceFragment=true;
        isFragmentVisible = isVisibleToUser;
        // Before the view exists nothing runs here; onActivityCreated loads later if the fragment
        // is visible by then.
        if (isFragmentVisible && mRootView != null) {
            if(!isLazyLoad){
                initLazyLoad();
            }else{
                onRestart();
            }

        }
    }

    protected <V extends View> V findViewById(int rootViewId) {
        return mRootView.findViewById(rootViewId);
    }


}
