// Stand-in for the old Aliyun OSS SDK com.alibaba.sdk.android.oss.OSSService: hands out buckets and files of the
// local stand-in store (see storage.OSSFile).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;

public class OSSService {
    public OSSBucket getOssBucket(String name) {
        return new OSSBucket(name);
    }

    public OSSFile getOssFile(OSSBucket bucket, String key) {
        return new OSSFile(bucket, key);
    }
}
