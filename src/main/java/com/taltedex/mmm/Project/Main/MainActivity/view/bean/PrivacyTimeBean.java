/*
 * Wraps one int version, which reads as 0 when the field was never set.
 */
package com.taltedex.mmm.Project.Main.MainActivity.view.bean;

/**
 * 隐私协议版本号（时间戳），与本地 PrivacyTime 比较。
 */
public class PrivacyTimeBean {
    private int version;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
