/*
 * Turns visibility hints and resume and pause events into four callbacks that subclasses override.
 * onFirstUserVisible needs two calls to initPrepare: one from onActivityCreated and one from the
 * first visible hint, in either order, so it fires only once the activity is created and the
 * fragment has first been shown. Later visible hints and resumes lead to onUserVisible. The first
 * hidden hint leads to onFirstUserInvisible, and later hidden hints and pauses lead to
 * onUserInvisible.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.os.Bundle;

/**
 * 懒加载Fragment基类
 */
public class BaseLazyFragment extends BaseHeadFragment {
    private final static String TAG = BaseLazyFragment.class.getSimpleName();
    /**
     * fragment是否初始化完成
     */
    private boolean initPrepared = false;

    /**
     * fragment 第一次初始化时，跳过resume的生命周期。
     */
    private boolean skipFirstResume = true;

    /**
     * Fragment第一次显示
     */
    public boolean isFirstVisible = true;

    /**
     * Fragment第一次不显示
     */
    private boolean firstInvisible = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Whichever of this call and the first visible hint comes second triggers
        // onFirstUserVisible. For example, if the hint arrives first it only sets initPrepared,
        // and this call then fires the callback.
        initPrepare();
    }

    /**
     * 跳过第一次resume，之后仅在对用户可见时回调onUserVisible()
     */
    @Override
    public void onResume() {
        super.onResume();

        // The first resume follows initial setup, which is handled by initPrepare, so it produces
        // no callback.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // A pause counts as a loss of visibility only while the fragment holds the visible hint.
        if (getUserVisibleHint()) {
            onUserInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                // The first visible hint goes to initPrepare instead of onUserVisible, so the
                // first display is reported once, through onFirstUserVisible.
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            if (firstInvisible) {
                firstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * The first call only records readiness; each call after it fires onFirstUserVisible.
     */
    public synchronized void initPrepare() {
        if (initPrepared) {
            onFirstUserVisible();
        } else {
            initPrepared = true;
        }
    }

    /**
     第一次显示的时候
     */
    public void onFirstUserVisible() {
    }
    /**
     显示的时候
     */
    public void onUserVisible() {
    }
    /**
     第一次失去显示
     */
    public void onFirstUserInvisible() {
    }
    /**
     失去显示
     */
    public void onUserInvisible() {
    }

}
