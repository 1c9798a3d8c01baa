/*
 * Downloads an APK from a URL into the app's APK folder on a background executor, then checks that
 * the file parses as a package. Progress, size, success and failure are reported to a
 * DownloadListener. startDownload validates the URL and shows the optional dialog, and the worker
 * streams the file, sleeps one second, and verifies it. Every listener call is posted to mHandler,
 * so listeners run on the thread that built this object. Failure codes: 1 rejected URL, 2 file
 * PackageManager cannot parse, 3 exception while downloading, 4 external storage not mounted.
 */
package com.raltero.apkdl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.segi.framework.executor.ExecutorSupport;
import cn.segi.framework.util.FrameworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadApkUtil {

	/**
	 * Content length reported by the server; -1 when unknown, which makes every progress value 0.
	 */
	private int mFileSize;
	private String mUrl;
	private Context mContext;
	private String mFilePath;
	private Dialog mProgressDialog;
	private DownloadListener mDownloadListener;
	private boolean mAutoDismiss = true;
	 /**
	  * Byte total at the last progress report, used to throttle reports.
	  */
	 private int mLastProgress;
	
	/**
	 * Created without a Looper argument, so the constructing thread must have a looper, and
	 * listener callbacks are delivered there.
	 */
	private Handler mHandler = new Handler();

	/**
	 * 
	 * @param context 上下文
	 * @param url  文件地址
	 * @param progressDialog	进度条
	 */
	public DownLoadApkUtil (Context context, String url, Dialog progressDialog, DownloadListener downloadListener) {
		this.mContext = context;
		// An empty or null url leaves mUrl null, which illegalFileUrl rejects with code 1.
		if (!TextUtils.isEmpty(url)) {
			this.mUrl = url.trim();
		}
		this.mProgressDialog = progressDialog;
		this.mDownloadListener = downloadListener;
	}

	/**
	 * 
	 * @param context 上下文
	 * @param url  文件地址
	 * @param progressDialog	进度条
	 *  @param autoDismiss	是否自动关闭进度条
	 */
	public DownLoadApkUtil (Context context, String url, Dialog progressDialog, boolean autoDismiss, DownloadListener downloadListener) {
		this.mContext = context;
		this.mAutoDismiss = autoDismiss;
		if (!TextUtils.isEmpty(url)) {
			this.mUrl = url.trim();
		}
		this.mProgressDialog = progressDialog;
		this.mDownloadListener = downloadListener;
	}

	public void startDownload() {

		if (illegalFileUrl()) {
			onFailure(1);
			return;
		}

		showDialog();
		ExecutorSupport.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				File file = downloadFile();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// A null file means downloadFile has already reported a failure, so nothing more
				// is sent.
				if (file != null) {
					verifyApkFile(mContext, file);
				}
			}
		});

	}

	private File downloadFile() {

		FileOutputStream fos = null;
		BufferedInputStream bis = null;
		InputStream is = null;
		File file = null;
		String fileName;
		if ((Environment.MEDIA_MOUNTED).equals(Environment.getExternalStorageState())) {
			try {
				URL url = new URL(mUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(10 * 1000);
				conn.setReadTimeout(10 * 1000);
				setMax(conn.getContentLength());
				is = conn.getInputStream();
				// Takes the URL from its last slash to the end, slash included, as the file name.
				fileName = mUrl.substring(mUrl.lastIndexOf("/"), mUrl.length());
				mFilePath = FrameworkUtil.getApkPath() + File.separator + fileName;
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
					 // Reports only once more than 524288 bytes have arrived since the last
					 // report. For a 2097152-byte file the first report comes at the first read
					 // past 524288 bytes, which is 25%.
					 if (total - mLastProgress > getCallBackThreshold()) {
	                        mLastProgress = total;
	                        setProgress(total);
	                    }
				}
				// Final report at the full size, so listeners see 100 whenever the length was
				// known.
				setProgress(mFileSize);
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(3);
				// A null result tells the worker to skip verification.
				file = null;
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (bis != null) {
						bis.close();
					}
					if (is != null) {
						is.close();
					}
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

	private void verifyApkFile(Context context, File file) {

		if (file != null) {
			PackageManager pm = context.getPackageManager();
			// A null PackageInfo means the file is not a readable package, so failure code 2 is
			// reported.
			PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			if (info != null) {
				onSuccess((int) file.length());
			} else {
				onFailure(2);
			}
		}
	}

	/**
	 * Only builds the install intent, and the caller starts it; FLAG_ACTIVITY_NEW_TASK lets a
	 * non-Activity context start it.
	 */
	public static Intent installApk(Context context, String filePath) {
		Intent in = new Intent();
		File filec = new File(filePath);
		if (filec != null) {
			Uri uri = Uri.fromFile(filec);
			if (uri != null) {
				in.setAction(Intent.ACTION_VIEW);
				// 直接跳出安装界面
				in.setDataAndType(uri, "application/vnd.android.package-archive");
				in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		return in;
	}

	private int getCallBackThreshold() {
        return 512 * 1024;
    }

	private void showDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	private void dimissDialog() {
		// Leaves the dialog up when autoDismiss was false.
		if (mAutoDismiss && mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void setProgress(final int curFileSize) {
		final int progress;
		// Percent of the known size: 1048576 of 2097152 bytes gives 50, and an unknown size gives
		// 0.
		progress = mFileSize > 0 ? (int) (curFileSize / (float) mFileSize * 100) : 0;
		if (mProgressDialog != null && mProgressDialog instanceof ProgressDialog) {
			((ProgressDialog) mProgressDialog).setProgress(progress);
		}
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
		if (mProgressDialog != null && mProgressDialog instanceof ProgressDialog) {
			((ProgressDialog) mProgressDialog).setMax(100);
		}
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mDownloadListener.getFileSize(max);
				}
			});
		}
	}

	private boolean illegalFileUrl() {
		// Accepts any non-empty URL that contains both "http" and "apk" somewhere in it.
		return (TextUtils.isEmpty(mUrl) || mUrl.indexOf("http") == -1 || mUrl.lastIndexOf("apk") == -1);
	}

	private void onFailure(final int type) {
		dimissDialog();
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mDownloadListener.onDownLoadFailure(type);
				}
			});
		}

	}

	private void onSuccess(int size) {

		dimissDialog();
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					// Passes on the path that downloadFile saved.
					mDownloadListener.onDownLoadSuccess(mFilePath);
				}
			});
		}


	}

	public static void goIntoSystemBrowser(String url, Context context) {
		// Hands the URL to whatever app handles ACTION_VIEW for it.
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(in);
	}
}
