// Stand-in for the Aliyun OSS SDK (not served): a refusal by the storage service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
