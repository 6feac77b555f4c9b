// Stand-in for the old Aliyun OSS SDK com.alibaba.sdk.android.oss.storage.OSSFile: uploads a local file into the
// stand-in store, a local folder (system property stubs.oss.dir, default java.io.tmpdir/stubs-oss) holding
// <bucket>/<object key>. The (local, small) copy is made at once; progress and the result reach the callback later
// on the main thread.
package com.alibaba.sdk.android.oss.storage;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSFile {
    final OSSBucket bucket;
    final String key;
    private File source;

    public OSSFile(OSSBucket bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }

    public static File storeDir() {
        return new File(System.getProperty("stubs.oss.dir", new File(System.getProperty("java.io.tmpdir"), "stubs-oss").getPath()));
    }

    public void setUploadFilePath(String path, String contentType) throws FileNotFoundException {
        File f = new File(path);
        if (!f.isFile()) throw new FileNotFoundException(path);
        source = f;
    }

    public void uploadInBackground(final SaveCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        try {
            if (source == null) throw new IOException("no file to upload");
            File target = new File(new File(storeDir(), bucket.name), key);
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            final int size = (int) target.length();
            main.post(() -> {
                callback.onProgress(key, size, size);
                callback.onSuccess(key);
            });
        } catch (final IOException e) {
            main.post(() -> callback.onFailure(key, new OSSException("上传失败: " + e.getMessage(), e)));
        }
    }
}
