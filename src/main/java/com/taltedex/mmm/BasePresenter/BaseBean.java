package com.taltedex.mmm.BasePresenter;

/**
 * 自定义基础数据类型
 */
public class BaseBean {

}
