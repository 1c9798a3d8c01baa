// Stand-in for the Aliyun OSS SDK (not served): a temporary (STS) credential.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final String accessKeyId;
    private final String accessKeySecret;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
    }

    /** Usable when all three parts are given. */
    public boolean isComplete() {
        return notEmpty(accessKeyId) && notEmpty(accessKeySecret) && notEmpty(securityToken);
    }

    private static boolean notEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
