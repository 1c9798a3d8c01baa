package com.raltero.apkdl;

/**
 * The result of DownLoadApkWithNotificationUtil's download, on the main thread (its progress shows
 * in the notification).
 */
public interface DownloadWithNotificationListener {

	/**
	 * 下载成功
	 * 
	 * @param path 下载的apk文件路径
	 */
	public void onDownLoadSuccess(String path);

	/**
	 * 下载失败 type int 1：不合法的地址 2：下载的文件不是有效的apk 3：软件包异常，网络连接异常等 4：下载停止，sd卡不可用
	 */
	public void onDownLoadFailure(int type);
}
