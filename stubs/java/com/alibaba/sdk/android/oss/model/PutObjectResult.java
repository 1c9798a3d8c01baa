// Stand-in for the Aliyun OSS SDK (not served): the stored object's key.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
    private final String objectKey;

    public PutObjectResult(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getObjectKey() {
        return objectKey;
    }
}
