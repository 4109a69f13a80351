package com.taltedex.mmm.Project.H5Activity;

/**
 * DownloadUtil passes an empty string as the path when the image file could not be written.
 */
public interface DownloadListener{
	/**
	 * 下载完成回调
	 *@param path 下载后的路径
	 */
	void onFinish(String path);
}
