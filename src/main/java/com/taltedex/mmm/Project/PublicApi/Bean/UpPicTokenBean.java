/*
 * Holds the signing values for a direct upload as plain strings, each behind a getter and setter
 * with no checks, defaults or derived values. Every field stays null until something sets it, and
 * the getters return exactly what was stored. Any validation, such as checking that the upload
 * address is present before sending, has to happen in the code that uses this object.
 */
package com.taltedex.mmm.Project.PublicApi.Bean;

/**
 * OSS 直传所需的签名信息，host 为上传地址。
 */
public class UpPicTokenBean {
    private String accessid;
    private String policy;
    private String signature;
    private String key;
    private String dir;
    private String callback;
    /**
     * Null until set; the getter returns it unchanged, scheme and trailing slash included.
     */
    private String host;

    public String getAccessid() {
        return accessid;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
