/*
 * Shows one photo from the URL passed as EXTRA_URL and lets the user save it to the gallery.
 * onCreate sets the header: the back button and the "保存" button reach closePage and savePhoto
 * through the static accessors. It then binds the view, and loadPhoto shows the image
 * fit-centered. Saving reads the image from the pipeline's main disk cache rather than downloading
 * it again.
 */
package com.sydanor.yundaona.customer.client.ui.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.sydanor.yundaona.customer.client.R;
import com.sydanor.yundaona.customer.client.utils.ImageUtil;
import com.sydanor.yundaona.customer.client.utils.ToastHelper;
import com.sydanor.yundaona.customer.client.view.SimplePhotoView;

import java.io.File;

import unnamed.PreviewPhotoFirstClickListener;
import unnamed.PreviewPhotoSecondClickListener;

public class PreviewPhotoActivity extends BaseHeadActivity {

    /**
     * Intent extra key for the photo URL.
     */
    public static final String EXTRA_URL = "extra_url";

    private SimplePhotoView photoView;
    /**
     * Set by loadPhoto and read again by savePhoto to find the cache entry, so loadPhoto must run
     * first.
     */
    private String photoUrl;

    // Accessors used by the header button listeners
    public static void accessClosePage(PreviewPhotoActivity activity) {
        // closePage() only finishes the activity.
        activity.closePage();
    }

    public static void accessSavePhoto(PreviewPhotoActivity activity) {
        // savePhoto() saves the cached photo to the gallery.
        activity.savePhoto();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        showTitle(R.string.title_activity_preview_photo);
        mContext = this;
        showBackButton(new PreviewPhotoFirstClickListener(this));
        showRightButton("保存", new PreviewPhotoSecondClickListener(this));
        bindViews();
        loadPhoto();
    }

    private void savePhoto() {
        //保存图片
        if (ImageUtil.isDownloaded(Uri.parse(photoUrl))) {
            // Rebuilds the request from the same URL so the encoded cache key matches the one used
            // when the photo was loaded, then reads the cached file.
            ImageRequest imageRequest = ImageRequest.fromUri(photoUrl);
            CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest);
            FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
            File image = resource.getFile();	//缓存图片

            // A failure in decoding or saving shows a failure toast; if the image is not yet
            // downloaded, nothing is shown at all.
            try {
                Bitmap bitmap = ImageUtil.decodeFile(image);
                ImageUtil.saveImageToGallery(mContext, bitmap);
                ToastHelper.ShowToast("保存成功", mContext);
            } catch (Exception e) {
                ToastHelper.ShowToast("保存失败", mContext);
                e.printStackTrace();
            }

        }
    }

    private void closePage() {

        this.finish();
    }

    private void loadPhoto() {
        // Requires the intent to carry EXTRA_URL; the URL is parsed and shown with FIT_CENTER
        // scaling.
        photoUrl = this.getIntent().getExtras().getString(EXTRA_URL);
        photoView.setImageURI(Uri.parse(photoUrl));
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    private void bindViews() {
        // The photo view is bound to the layout id avatar.
        photoView = (SimplePhotoView) findViewById(R.id.avatar);
    }

}
