/*
 * Shows a banner carousel inside a dialog-styled layout, with a cancel button and a tappable outer
 * area that both report to a BannerListener. When its view is built it registers with the default
 * EventBus, renders any banner JSON cached by CommonHelper, and then starts
 * BannerRefreshIntentService. Each later BannerRefershEvent replaces the pages on the main thread.
 * The registration is undone in onDestroyView. The inner holder inflates each page with the
 * inflater and container saved in onCreateView, so pages can only be built after that call has
 * run.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.HomeBannerBean;
import com.sydanor.yundaona.customer.client.eventbus.BannerRefershEvent;
import com.sydanor.yundaona.customer.client.helper.CommonHelper;
import com.sydanor.yundaona.customer.client.server.BannerRefreshIntentService;
import com.sydanor.yundaona.customer.client.utils.ConverUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.HomeBannerHolderCreator;
import unnamed.BannerHolderClickListener;

public class BannerFragment extends Fragment implements View.OnClickListener{
    private RelativeLayout outSideLayout;
    private View rootView;
    private ImageButton cancelButton;
    private ConvenientBanner banner;
    /**
     * Set by mCreate; when it is still null at click time, onClick fills it from the hosting
     * activity if that activity implements BannerListener.
     */
    private BannerListener listener;
    /**
     * Kept together with container so HomeBannerHolderVew.createView can inflate pages against the
     * same parent; both stay null until onCreateView runs.
     */
    private LayoutInflater inflater;
    private ViewGroup container;
    /**
     * The listener must be non-null. After the system recreates the fragment, the hosting
     * activity is the listener.
     */
    public static BannerFragment mCreate(BannerListener listener){
        BannerFragment fragment = new BannerFragment();
        fragment.listener = listener;
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.dialog_banner, null);
        this.inflater = inflater;
        this.container = container;
        bindViews();
        initBanner();
        return rootView;
    }

    private void initBanner() {
        // Registered before the refresh service is started and paired with the unregister in
        // onDestroyView; events are delivered to onEventMainThread.
        EventBus.getDefault().register(this);
        //先显示已缓存的banner，再启动刷新服务
        if(!TextUtils.isEmpty(CommonHelper.getBanner())){
            List<HomeBannerBean> beans = ConverUtil.jsonToBeanList(CommonHelper.getBanner(),HomeBannerBean.class);
            showBanners(beans);
            // A single cached banner is left still; with two or more, pages auto-turn every 5000
            // ms (5 s). Refresh events go through showBanners only, so they keep whatever turning
            // state is set here.
            if(beans.size() == 1){
                banner.stopTurning();
            }else{
                banner.startTurning(5000);
            }
        }
        BannerRefreshIntentService.start(getActivity());
    }

    private void showBanners(List<HomeBannerBean> beans) {
        // Called again on every refresh; it resets the two-state indicator (normal and pressed
        // drawables), centres it horizontally, and replaces all pages with the given list.
        banner.setPageIndicator(new int[]{R.drawable.icon_indicator_normal, R.drawable.icon_indicator_press})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPages(new HomeBannerHolderCreator(this),beans);
    }
    /**
     * EventBus calls this on the main thread, so the banner views can be touched directly.
     */
    public void onEventMainThread(BannerRefershEvent event){
        showBanners(event.beans);
    }
    private void bindViews() {
        outSideLayout = (RelativeLayout) findView(R.id.out_side);
        cancelButton = (ImageButton) findView(R.id.cancel_btn);
        banner = (ConvenientBanner) findView(R.id.convenientBanner);
        cancelButton.setOnClickListener(this);
        outSideLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private View findView(int id){
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View view) {
        if(listener == null && getActivity() instanceof BannerListener){
            listener = (BannerListener) getActivity();
        }
        // The cancel button and a tap on the outer layout lead to the same onClickCancel callback.
        if(view == cancelButton){
            listener.onClickCancel();
        }else if(view == outSideLayout){
            listener.onClickCancel();
        }
    }

    /**
     * Renders one banner page: createView inflates the page layout without attaching it, and
     * UpdateUI loads the bean's image and attaches a BannerHolderClickListener built from this
     * holder and the bean. The fragment field exposes the outer instance to code that holds only
     * the holder.
     */
    public class HomeBannerHolderVew implements CBPageAdapter.Holder<HomeBannerBean>{
        View rootView;
        SimpleDraweeView photoView;
        public final BannerFragment fragment = BannerFragment.this;
        @Override
        public View createView(Context context) {
            rootView = inflater.inflate(R.layout.fragment_view_page_image,container,false);
            photoView = (SimpleDraweeView) rootView.findViewById(R.id.photo);
            return rootView;
        }

        @Override
        public void UpdateUI(Context context, int position, HomeBannerBean data) {
            // The image string is parsed as a URI and handed to the SimpleDraweeView, which loads
            // it.
            photoView.setImageURI(Uri.parse(data.image));
            photoView.setOnClickListener(new BannerHolderClickListener(this,data));
        }
    }
    public interface BannerListener{
        public void onClickCancel();
    }

}
