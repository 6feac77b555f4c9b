// Stand-in for the old Aliyun OSS SDK com.alibaba.sdk.android.oss.storage.OSSBucket: a folder of the local store.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    final String name;

    public OSSBucket(String name) {
        this.name = name;
    }
}
