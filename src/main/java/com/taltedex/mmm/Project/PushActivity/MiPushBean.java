/*
 * Models a push body as an outer object with a nested extra object holding one string type.
 * Getters only, so a parser fills it; extra is null when the body has no extra object.
 */
package com.taltedex.mmm.Project.PushActivity;

/**
 * 推送消息体（Gson 解析 body）：extra 为自定义参数。
 */
public class MiPushBean {
    private ExtraBean extra;

    public ExtraBean getExtra() {
        return extra;
    }

    public static class ExtraBean {
        private String type;

        public String getType() {
            return type;
        }
    }
}
