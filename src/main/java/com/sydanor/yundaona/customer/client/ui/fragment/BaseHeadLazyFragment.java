package com.sydanor.yundaona.customer.client.ui.fragment;

/**
 * Head-layout fragment for ViewPager pages that loads its data lazily. isVisible follows the
 * pager's visible hint and every change to visible calls lazyLoad; subclasses set isPrepared once
 * their views exist and isHasLoad after their first load, and check all three in lazyLoad.
 */
public abstract class BaseHeadLazyFragment extends BaseHeadFragment {
    protected boolean isPrepared;
    protected boolean isVisible;
    protected boolean isHasLoad;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
