/*
 * Holds a temporary credential (key id, secret, security token and expiry) and the bucket,
 * directory and host for uploads. It is Serializable so it can be passed between components; only
 * the key id and token have getters.
 */
package com.dralavan.juefuwenhua.model;

import java.io.Serializable;

/**
 * OSS上传凭证 (1005): a temporary key and where uploads go.
 */
public class AliPolicyInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
    public String bucket;
    public String dir;
    public String host;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }
}
