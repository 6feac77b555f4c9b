/*
 * Shows one image from a URI held in the fragment arguments, for home banner pages or goods-detail
 * pages. Each factory fills a different set of keys, and onCreateView reads them back, sets the
 * scale mode and attaches a click listener with the banner data.
 */
package com.sydanor.yundaona.customer.client.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.bean.HomeBannerBean;

import unnamed.BannerClickListener;

public class ViewPageImageFragment extends Fragment {
    public static final int MODE_FIT_XY = 1;
    public static final int MODE_CENTER = 2;

    /**
     * Stays MODE_FIT_XY unless the arguments carry a "mode" key, which only createGoodsDetail
     * sets.
     */
    public int mode = MODE_FIT_XY;

    /**
     * Stores the banner's image, link and title as strings and the whole bean as a Parcelable, so
     * they are restored along with the fragment's arguments.
     */
    static public ViewPageImageFragment create(HomeBannerBean bean) {
        ViewPageImageFragment fragment = new ViewPageImageFragment();
        Bundle args = new Bundle();
        args.putString("imgUri", bean.image);
        args.putString("url", bean.url);
        args.putString("title", bean.title);
        args.putParcelable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }

    public static ViewPageImageFragment createGoodsDetail(String imgUri, int mode) {
        ViewPageImageFragment fragment = new ViewPageImageFragment();
        Bundle args = new Bundle();
        args.putString("imgUri", imgUri);
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_page_image, container, false);
        SimpleDraweeView img = (SimpleDraweeView) view.findViewById(R.id.photo);

        // For goods-detail fragments, "url", "title" and "bean" are absent, so these reads return
        // null and the click listener gets nulls.
        String uri = getArguments().getString("imgUri");
        String url = getArguments().getString("url");
        String title = getArguments().getString("title");

        img.setImageURI(Uri.parse(uri));
        img.getHierarchy().setPlaceholderImage(R.drawable.ic_image_placeholder_home_banner);
        if (getArguments().containsKey("mode")) {
            mode = getArguments().getInt("mode");

            // Only MODE_CENTER changes the scale type; any other mode value keeps the view's
            // layout-defined scaling.
            if (mode == MODE_CENTER) {
                img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        HomeBannerBean bean = getArguments().getParcelable("bean");

        img.setOnClickListener(new BannerClickListener(this, bean, url, title));

        return view;
    }
}
