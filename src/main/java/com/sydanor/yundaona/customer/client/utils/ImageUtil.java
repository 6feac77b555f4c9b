/*
 * Decodes images at reduced size, writes bitmaps to JPEG files or the system gallery, and asks
 * Fresco's disk cache whether an image is already stored; each method works alone and none keeps
 * state between calls.
 */
package com.sydanor.yundaona.customer.client.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /** Decodes the file at path, scaled down by powers of two to fit width x height. */
    public static Bitmap getSmallBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving once more would still reach the target in either
        // dimension; a 4000x3000 image for 1000x1000 stops at 4, since 4000/8 = 500 and 3000/8 =
        // 375 are both below, giving 1000x750. A zero or negative target leaves the sample at 1.
        while (width > 0 && height > 0 && (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height)) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static void saveBitmapToFile(String path, Bitmap bitmap) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        try {
            // Quality 90 of 100; the finally block closes the stream even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /** True when Fresco's disk cache holds the image at uri. */
    public static boolean isDownloaded(Uri uri) {
        // Builds the same encoded cache key Fresco derives for a request from this uri and looks
        // it up in the main disk cache only.
        return ImagePipelineFactory.getInstance().getMainDiskStorageCache()
                .hasKey(DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(uri)));
    }

    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        // insertImage returns null when the gallery did not store the image, which becomes an
        // exception; the title carries the current time.
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "yundaona_" + System.currentTimeMillis(), null) == null) {
            throw new IllegalStateException("image not saved");
        }
    }
}
