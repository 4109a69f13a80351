/*
 * Update check reply: a version string, a prompt flag and prompt text. is_tip defaults to false,
 * so a reply without it shows no prompt; its getter is isIs_tip.
 */
package com.taltedex.mmm.Project.PublicApi.Bean;

/**
 * 应用更新信息：is_tip 为 true 时弹出更新提示，content 为提示内容。
 */
public class AppInfoBean {
    private String version;
    private boolean is_tip;
    private String content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isIs_tip() {
        return is_tip;
    }

    public void setIs_tip(boolean is_tip) {
        this.is_tip = is_tip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
