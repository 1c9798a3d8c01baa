package com.raltero.apkdl;

/**
 * A download's size, progress and result (was nested in DownLoadApkUtil; DownLoadFileUtil and
 * the screens that save files use it too).
 */
public interface DownloadListener {

	/**
	 * 获取文件大小
	 * 
	 * @param fileSize
	 */
	public void getFileSize(int fileSize);

	/**
	 * 下载进度更新中
	 * 
	 * @param progress
	 */
	public void updateProgress(int progress);

	/**
	 * 下载成功
	 * 
	 * @param path
	 */
	public void onDownLoadSuccess(String path);

	/**
	 * 下载失败 type int 1：不合法的地址 2：下载的文件不是有效的apk 3：软件包异常，网络连接异常等 4：下载停止，sd卡不可用
	 */
	public void onDownLoadFailure(int type);
}
