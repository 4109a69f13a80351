/*
 * Holds the festival topic reply: a status code and a list of festivals. Each festival has a
 * string id, an image address, a name, date text and weekday text.
 */
package com.taltedex.mmm.Project.Main.homePage.view.adapter.bean;

import com.taltedex.mmm.BasePresenter.BaseBean;
import java.util.List;

/**
 * 热点节日专题的原始返回 {stat, data}（不经 GeneralEntity 包装）。stat 为 1 表示成功。
 */
public class HotDayBean extends BaseBean {
    /**
     * Defaults to 0 when the field is missing, and 0 is not the success value 1, so any stat == 1
     * check treats such a reply as failed.
     */
    private int stat;
    /**
     * May be null even when stat is 1, because nothing here defaults it to an empty list.
     */
    private List<DataBean> data;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * id 作为 festivalId 传给节日素材页。
     */
    public static class DataBean {
        /**
         * Kept as a String and forwarded unchanged, so no numeric parsing can fail here.
         */
        private String id;
        private String img_url;
        private String festival_name;
        /**
         * Date and weekday arrive as separate display text; the bean does not derive one from the
         * other.
         */
        private String date;
        private String week;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getFestival_name() {
            return festival_name;
        }

        public void setFestival_name(String festival_name) {
            this.festival_name = festival_name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
