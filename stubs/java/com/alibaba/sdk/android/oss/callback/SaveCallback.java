// Stand-in for the old Aliyun OSS SDK com.alibaba.sdk.android.oss.callback.SaveCallback.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.model.OSSException;

public abstract class SaveCallback {
    public abstract void onSuccess(String objectKey);

    public abstract void onFailure(String objectKey, OSSException e);

    public abstract void onProgress(String objectKey, int byteCount, int totalSize);
}
