/*
 * Response envelope with code, msg and data; code starts as "200", which the converter treats as
 * success.
 */
package com.taltedex.mmm.BasePresenter;

public class GeneralEntity<T> extends BaseBean {


    public GeneralEntity() {
    }

    public GeneralEntity(String msg) {
        this.msg = msg;
    }


    public String code="200";
    public String msg;
    public T data;
}
