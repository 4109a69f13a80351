/*
 * Maps the sign-in and points summary response into one nested DataBean and its child holders.
 * Each class is a plain field holder with getters and setters and no logic. The snake_case field
 * names are kept as-is, so a name-matching parser needs the response keys spelled the same way.
 * Objects and lists missing from the response stay null, while int and boolean fields default to 0
 * and false.
 */
package com.taltedex.mmm.Project.SignIn.view.bean;

import com.taltedex.mmm.BasePresenter.BaseBean;
import java.util.List;

/**
 * 签到/积分汇总的原始返回（不经 GeneralEntity 包装，所以继承 BaseBean）。
 */
public class SummaryBean extends BaseBean {
    /**
     * Null when the response carries no data object, so callers check it before reading any nested
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * status1 为签到状态，status2 为任务列表，get_total 为积分；
     * get_items / take_items 为积分获得 / 使用明细；gifts 为可用积分兑换的礼品。
     */
    public static class DataBean {
        private Status1Bean status1;
        /**
         * Stays 0 when the key is missing, which reads the same as a real zero balance.
         */
        private int get_total;
        private List<Status2Bean> status2;
        /**
         * Both detail lists use ItemsBean, so earned and spent entries have the same shape;
         * nothing here marks which list an entry came from.
         */
        private List<ItemsBean> get_items;
        private List<ItemsBean> take_items;
        private List<GiftsBean> gifts;

        public Status1Bean getStatus1() {
            return status1;
        }

        public void setStatus1(Status1Bean status1) {
            this.status1 = status1;
        }

        public int getGet_total() {
            return get_total;
        }

        public void setGet_total(int get_total) {
            this.get_total = get_total;
        }

        public List<Status2Bean> getStatus2() {
            return status2;
        }

        public void setStatus2(List<Status2Bean> status2) {
            this.status2 = status2;
        }

        public List<ItemsBean> getGet_items() {
            return get_items;
        }

        public void setGet_items(List<ItemsBean> get_items) {
            this.get_items = get_items;
        }

        public List<ItemsBean> getTake_items() {
            return take_items;
        }

        public void setTake_items(List<ItemsBean> take_items) {
            this.take_items = take_items;
        }

        public List<GiftsBean> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftsBean> gifts) {
            this.gifts = gifts;
        }

        /**
         * 礼品：id 为兑换时的 task_id，score 为所需积分，stock 为剩余数量。
         */
        public static class GiftsBean {
            /**
             * Kept as a String, the same type as Status2Bean.task_id, since the value is sent as a
             * task_id when redeeming.
             */
            private String id;
            private String name;
            /**
             * Plain ints; deciding whether a gift is affordable (score against get_total) or in
             * stock (stock above 0) is left to the caller.
             */
            private int score;
            private int stock;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }
        }

        /**
         * sign_in 为连续签到天数。
         */
        public static class Status1Bean {
            /**
             * The getter reads isIs_sign because the field name already starts with is_; a missing
             * key leaves it false.
             */
            private boolean is_sign;
            private int sign_in;

            public boolean isIs_sign() {
                return is_sign;
            }

            public void setIs_sign(boolean is_sign) {
                this.is_sign = is_sign;
            }

            public int getSign_in() {
                return sign_in;
            }

            public void setSign_in(int sign_in) {
                this.sign_in = sign_in;
            }
        }

        /**
         * task_id 不为 null 表示该任务已完成。
         */
        public static class Status2Bean {
            private String name;
            /**
             * Completion is read as null versus non-null, so under that rule an empty string would
             * still count as completed.
             */
            private String task_id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }
        }

        /**
         * created_at 至少 10 个字符（取日期部分）；amount 直接显示。
         */
        public static class ItemsBean {
            private String task_name;
            /**
             * For a value shaped like yyyy-MM-dd HH:mm:ss, the first 10 characters give
             * yyyy-MM-dd.
             */
            private String created_at;
            /**
             * A String rather than a number, so it is shown exactly as received, with any sign or
             * decimal places.
             */
            private String amount;

            public String getTask_name() {
                return task_name;
            }

            public void setTask_name(String task_name) {
                this.task_name = task_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }
        }
    }
}
