/*
 * Splits the user's friend cards into two lists of entries, each entry carrying only a status
 * string.
 */
package com.taltedex.mmm.Project.MyCard.view;

import java.util.List;

/**
 * 我的好友卡：contributorData 为送出的，recipientData 为收到的。
 */
public class CardBean {
    private List<DataBean> contributorData;
    private List<DataBean> recipientData;

    public List<DataBean> getContributorData() {
        return contributorData;
    }

    public void setContributorData(List<DataBean> contributorData) {
        this.contributorData = contributorData;
    }

    public List<DataBean> getRecipientData() {
        return recipientData;
    }

    public void setRecipientData(List<DataBean> recipientData) {
        this.recipientData = recipientData;
    }

    /**
     * status 为 "1" 表示还可以分享。
     */
    public static class DataBean {
        /**
         * A String, so the shareable check compares text: "1".equals(status) is true for "1" and
         * returns false instead of throwing when status is null.
         */
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
