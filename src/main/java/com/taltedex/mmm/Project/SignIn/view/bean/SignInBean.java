/*
 * Holds a sign-in response as plain state: an integer status, a message and a nested DataBean of
 * sign-in details, each field read and written through its own getter and setter with no checks or
 * conversion.
 */
package com.taltedex.mmm.Project.SignIn.view.bean;

import com.taltedex.mmm.BasePresenter.BaseBean;

public class SignInBean extends BaseBean {

    private int stat;
    private String msg;
    private DataBean data;

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Sign-in details carried in the response's data field; it keeps the underscore field names,
     * and each accessor copies the value straight through.
     */
    public static class DataBean {

        private String amount;
        private int bind_box;
        private int get_total;
        private String blind_box_name;
        /**
         * The boolean is exposed as isIs_sign and setIs_sign, the bean-style names built from the
         * field name is_sign.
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

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getBind_box() {
            return bind_box;
        }

        public void setBind_box(int bind_box) {
            this.bind_box = bind_box;
        }

        public int getGet_total() {
            return get_total;
        }

        public void setGet_total(int get_total) {
            this.get_total = get_total;
        }

        public String getBlind_box_name() {
            return blind_box_name;
        }

        public void setBlind_box_name(String blind_box_name) {
            this.blind_box_name = blind_box_name;
        }
    }
}
