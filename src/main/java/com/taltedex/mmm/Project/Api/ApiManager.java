/*
 * Holds the base URLs and wires RetrofitExt to HOST_URL with a new ApiConfig; both instance
 * getters ask RetrofitExt for services on that same host.
 */
package com.taltedex.mmm.Project.Api;

import com.taltedex.mmm.BasePresenter.RetrofitExt;

public final class ApiManager {
	private static final String HOST_URL = "https://api.service.example";//主要接口环境地址
	/**
	 * Holds the same value as HOST_URL, so H5 content and API calls share one host.
	 */
	private static final String BASE_H5_CONTENT_URL = "https://api.service.example";//主要接口环境地址
	public static String getBASE_H5_CONTENT_URL(){
		return BASE_H5_CONTENT_URL;
	}

	public static String getHomeHost() {
		return HOST_URL;
	}

	public static boolean isDebug() {
		return false;
	}

	/**
	 * 初始化网络配置
	 */
	public static void initialize() {
		RetrofitExt.configEnv(HOST_URL, new ApiConfig());
	}

	/**
	 * 获取首页的APIService实例。
	 *
	 * @param clazz 需要创建实例的API接口类的Class对象。
	 * @param <T> 泛型参数，表示要创建实例的类型。
	 * @return 返回首页API接口的实例。
	 */
	public static <T> T getHomeApiInstance(Class<T> clazz) {
		return RetrofitExt.getApiInstance(ApiManager.getHomeHost(), clazz);//获取接口
	}

	public static <T> T getPluseApiInstance(Class<T> clazz) {
		return RetrofitExt.getApiInstance(ApiManager.getHomeHost(), clazz);//获取接口
	}
}
