/*
 * Maps the red packet cover info response into a DataBean with the cover's activity, the user's
 * claim serial, a claimable flag and a list of templates. All nested classes are plain holders
 * with snake_case names. Missing objects and lists stay null, and the boolean defaults to false.
 */
package com.taltedex.mmm.Project.WxRedBao.view.bean;

import com.taltedex.mmm.BasePresenter.BaseBean;
import java.util.List;

/**
 * 红包封面信息的原始返回（不经 GeneralEntity 包装）。
 */
public class RedBaoInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * user_serial 为空串表示还没领取；is_get 表示是否可以领取。
     */
    public static class DataBean {
        private RedCoverBean red_cover;
        /**
         * Three states to tell apart: null when the key is missing, the empty string for not yet
         * claimed, and any other text as the claimed serial.
         */
        private String user_serial;
        /**
         * Defaults to false when absent, so a missing key reads as not claimable.
         */
        private boolean is_get;
        private List<TemplatesBean> templates;

        public RedCoverBean getRed_cover() {
            return red_cover;
        }

        public void setRed_cover(RedCoverBean red_cover) {
            this.red_cover = red_cover;
        }

        public String getUser_serial() {
            return user_serial;
        }

        public void setUser_serial(String user_serial) {
            this.user_serial = user_serial;
        }

        public boolean isIs_get() {
            return is_get;
        }

        public void setIs_get(boolean is_get) {
            this.is_get = is_get;
        }

        public List<TemplatesBean> getTemplates() {
            return templates;
        }

        public void setTemplates(List<TemplatesBean> templates) {
            this.templates = templates;
        }

        /**
         * activity_id 为 "1" 到 "4"。
         */
        public static class RedCoverBean {
            /**
             * Kept as a String, so callers compare it against "1" to "4" as text, not as numbers.
             */
            private String activity_id;

            public String getActivity_id() {
                return activity_id;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }
        }

        public static class TemplatesBean {
            private String img_url;
            /**
             * An int, unlike the String activity_id, so it defaults to 0 when absent.
             */
            private int id;

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
