package com.taltedex.mmm.Project.Main.minePage.bean;

/**
 * 注销前检查的返回数据，调用方只看请求是否成功，不读取字段。
 */
public class CheckBean {
}
