package com.taltedex.mmm.Project.Api;

/**
 * 示例APIService，暂无接口定义
 */
public interface DemoApi {
}
