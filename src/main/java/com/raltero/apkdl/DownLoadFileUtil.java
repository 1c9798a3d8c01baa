/*
 * Downloads a file over HTTP into a given directory on a thread from ExecutorSupport's executor,
 * reporting size, percentage progress, success and failure to a DownloadListener. Every listener
 * call is posted to mHandler, so it runs on the thread whose Looper was current at construction.
 * It shows no UI of its own and does not inspect the downloaded content.
 */
package com.raltero.apkdl;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.segi.framework.executor.ExecutorSupport;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadFileUtil {
	private String mUrl;
	private String mFilePath;
	private int mFileSize;
	private int mLastProgress;
	private String mFileDirPath;
	private DownloadListener mDownloadListener;
	private Handler mHandler = new Handler();

	public DownLoadFileUtil(Context context, String url, String fileDirPath,
			DownloadListener listener) {
		if (!TextUtils.isEmpty(url))
			this.mUrl = url.trim();
		this.mFileDirPath = fileDirPath;
		this.mDownloadListener = listener;
	}

	public void startDownload() {
		if (!illegalFileUrl()) {
			ExecutorSupport.getExecutor().execute(new Runnable() {

				@Override
				public void run() {
					File file = downloadFile();
					if (file != null) {
						onSuccess((int) file.length());
					}
				}
			});
		} else {// 1，表示mUrl为空或不合法；
			// Failure codes are 1 for an empty or non-http URL, 3 for an exception while
			// downloading and 4 for unmounted external storage.
			onFailure(1);
		}
	}

	/**
	 * @Description 从服务器下载.
	 * @return 下载的文件，下载失败返回null
	 */
	private File downloadFile() {
		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		File file = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {
				URL url = new URL(mUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setConnectTimeout(10 * 1000);
				connection.setReadTimeout(10 * 1000);
				setMax(connection.getContentLength());
				is = connection.getInputStream();
				// fileName keeps the leading slash, so a URL ending "/report.pdf" gives
				// "/report.pdf".
				String fileName = mUrl.substring(mUrl.lastIndexOf("/"),
						mUrl.length());
				mFilePath = mFileDirPath + File.separator + fileName;
				file = new File(mFilePath);
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				file.createNewFile();
				fos = new FileOutputStream(file);
				bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				int total = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					// The threshold is 256000 bytes; with full 1024-byte reads the first report
					// comes at 257024 bytes, after 251 reads.
					if (total - mLastProgress > getCallBackThreshold()) {
						mLastProgress = total;
						setProgress(total);
					}
				}
				// Reports 100 at the end; setProgress drops this report when the length was
				// unknown.
				setProgress(mFileSize);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(3);
				file = null;
			} finally {
				try {
					if (fos != null)
						fos.close();
					if (bis != null)
						bis.close();
					if (is != null)
						is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			onFailure(4);
			file = null;
		}
		return file;
	}

	/**
	 * @Title: getCallBackThreshold
	 * @Description: 返回下载进度回调的最小间隔(下载量间隔)
	 * @return int
	 */
	private int getCallBackThreshold() {
		return 1024 * 250;
	}

	private void setProgress(final int curFileSize) {
		// A content length of -1 or 0 skips the report, which avoids dividing by zero and sends
		// nothing to the listener.
		if (mFileSize <= 0)
			return;
		// For example, 257024 of 1000000 bytes gives 25.
		final int progress = (int) (((float) curFileSize / mFileSize) * 100);
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadListener.updateProgress(progress);
				}
			});
		}
	}

	private void setMax(final int max) {
		mFileSize = max;
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadListener.getFileSize(max);
				}
			});
		}
	}

	/**
	 * @Title: illegalFileUrl
	 * @Description: 判断mUrl的合法性。
	 * @return boolean
	 */
	private boolean illegalFileUrl() {
		boolean result = false;
		// Only requires the text "http" somewhere in mUrl, so a file of any type passes.
		if (TextUtils.isEmpty(mUrl) || mUrl.indexOf("http") == -1) {
			result = true;
		}
		return result;
	}

	private void onFailure(final int type) {
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadListener.onDownLoadFailure(type);
				}
			});
		}
	}

	private void onSuccess(final int curProgress) {
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadListener.onDownLoadSuccess(mFilePath);
				}
			});
		}
	}
}
