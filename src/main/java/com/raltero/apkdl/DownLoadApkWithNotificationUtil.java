/*
 * Downloads an APK over HTTP into the directory from FrameworkUtil.getApkPath(), shows progress in
 * an optional dialog and an ongoing notification, then checks that the package manager can parse
 * the file. startDownload shows the dialog and the notification on the caller's thread. A worker
 * thread then runs downloadFile, waits one second and calls verifyApkFile. Notification id 1000 is
 * shared by showNotification, setProgress, onSuccess and onFailure, so each one replaces or
 * cancels the same entry. Listener callbacks go through mHandler, so they run on the thread whose
 * Looper was current when the object was built.
 */
package com.raltero.apkdl;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.segi.framework.util.FrameworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadApkWithNotificationUtil {
	private String mUrl;
	private String mFilePath;
	/**
	 * Content length from the HTTP response, which is -1 when the server sends none; setProgress
	 * then shows 0%.
	 */
	private int mFileSize;
	private int mLargeIcon;
	/**
	 * Byte count at the last progress report; downloadFile measures new bytes from here to space
	 * out updates.
	 */
	private int mLastProgress;
	private Dialog mProgressDialog;
	private Context mContext;
	private boolean mAutoDismiss = true;

	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private NotificationCompat.Builder mBuilder;

	private DownloadWithNotificationListener mDownloadListener;
	/**
	 * Bound to the constructing thread's Looper, so the constructor must run on a thread that has
	 * one.
	 */
	private Handler mHandler = new Handler();

	public DownLoadApkWithNotificationUtil(Context context, String url,
			Dialog progressDialog, DownloadWithNotificationListener listener) {
		this.mContext = context;
		if (!TextUtils.isEmpty(url))
			this.mUrl = url.trim();
		this.mProgressDialog = progressDialog;
		this.mDownloadListener = listener;
	}

	/**
	 * @param autoDismiss
	 *            当下载失败或者成功后自动关闭progressDialog.
	 */
	public DownLoadApkWithNotificationUtil(Context context, String url,
			Dialog progressDialog, boolean autoDismiss,
			DownloadWithNotificationListener listener) {
		this.mContext = context;
		this.mAutoDismiss = autoDismiss;
		if (!TextUtils.isEmpty(url))
			this.mUrl = url.trim();
		this.mProgressDialog = progressDialog;
		this.mDownloadListener = listener;
	}

	/**
	 * Failure codes passed to the listener are 1 for a rejected URL, 2 for a file that does not
	 * parse as a package, 3 for an exception while downloading and 4 for unmounted external
	 * storage.
	 */
	public void startDownload(final int notificationTitle,
			final int notificationLargeLogo) {
		if (!illegalFileUrl()) {
			showDialog();
			showNotification(notificationTitle, notificationLargeLogo);
			new Thread() {
				public void run() {
					File file = downloadFile();
					try {
						// The pause comes after the streams are closed and before parsing; an
						// interruption is only logged, and verification still runs.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (file != null) {
						verifyApkFile(mContext, file);
					}
				};
			}.start();
		} else {// 1，表示mUrl为空、不合法或文件不是apk；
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
				// Sets mFileSize and the dialog maximum before any bytes are read, so that
				// setProgress can compute percentages.
				setMax(connection.getContentLength());
				is = connection.getInputStream();
				// The name keeps its leading slash, so ".../files/app.apk" gives "/app.apk", which
				// is appended after a separator.
				String apkName = mUrl.substring(mUrl.lastIndexOf("/"),
						mUrl.length());
				mFilePath = FrameworkUtil.getApkPath() + File.separator
						+ apkName;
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
					// A report is sent only after more than 0x80000 (524288) new bytes; with full
					// 1024-byte reads the first report comes at 525312 bytes, after 513 reads.
					if (total - mLastProgress > getCallBackThreshold()) {
						mLastProgress = total;
						setProgress(total);
					}
				}
				// Forces 100% when the length is known; with -1 the notification stays at 0%.
				setProgress(connection.getContentLength());
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including the IOException that getInputStream throws for an HTTP
				// error status, reports failure 3 and returns null, so no verification runs.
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
	 * @Title: verifyApkFile
	 * @Description: 检测文件是否完整
	 * @param context
	 *            context
	 * @param file
	 *            apk file
	 * @return void
	 */
	private void verifyApkFile(Context context, File file) {
		if (file != null && context != null) {
			PackageManager pm = context.getPackageManager();
			// getPackageArchiveInfo returns null when the file cannot be parsed as a package,
			// which is how a truncated or non-APK download is told apart from a good one.
			PackageInfo info = pm.getPackageArchiveInfo(
					file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
			if (info != null) {
				onSuccess((int) file.length());
			} else {
				onFailure(2);
			}
		}
	}

	/**
	 * Builds a VIEW intent for the file with the package-archive MIME type; NEW_TASK lets it start
	 * from a non-activity context such as a notification.
	 */
	public static Intent installApk(Context context, String filePath) {
		Intent install = new Intent();
		File file = new File(filePath);
		if (file == null) {
			return install;
		}
		Uri uri = Uri.fromFile(file);
		if (uri == null) {
			return install;
		}
		install.setAction(Intent.ACTION_VIEW);
		install.setDataAndType(uri, "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return install;
	}

	/**
	 * @Title: getCallBackThreshold
	 * @Description: 返回下载进度回调的最小间隔(下载量间隔)
	 * @return int
	 */
	private int getCallBackThreshold() {
		return 0x80000;
	}

	private void showDialog() {
		if (this.mProgressDialog != null) {
			this.mProgressDialog.show();
		}
	}

	private void showNotification(int title, int largeLogo) {
		if (this.mContext != null) {
			this.mLargeIcon = largeLogo;
			mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mBuilder = new NotificationCompat.Builder(mContext);
			mBuilder.setContentTitle(
					this.mContext.getResources().getString(title))
					.setOngoing(true).setPriority(Notification.PRIORITY_MAX)
					.setProgress(100, 0, false).setTicker("正在下载...")
					.setContentText("0%").setSmallIcon(largeLogo)
					.setLargeIcon(BitmapFactory.decodeResource(
							this.mContext.getResources(), largeLogo))
					.setContentIntent(getDefalutIntent());
			mNotification = mBuilder.build();
			// Assigning flags replaces whatever the builder set, leaving only the ongoing flag so
			// the entry cannot be swiped away while it updates.
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			mNotification.icon = largeLogo;
			mNotificationManager.notify(1000, mNotification);
		}
	}

	/**
	 * Wraps an empty Intent as the content action during the download; the random request code
	 * from 0 to 99999 makes a clash with other PendingIntents under FLAG_UPDATE_CURRENT unlikely.
	 */
	public PendingIntent getDefalutIntent() {
		PendingIntent pendingIntent = PendingIntent
				.getActivity(mContext,
						(int) (Math.random() * 100000), new Intent(),
						PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	public PendingIntent getInstallApkIntent() {
		PendingIntent pendingIntent = PendingIntent
				.getActivity(mContext, (int) (Math.random() * 100000),
						installApk(mContext, mFilePath),
						PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	private void dimissDialog() {
		if (this.mAutoDismiss && mProgressDialog != null
				&& mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	private void setProgress(int curProgress) {
		if (mProgressDialog != null
				&& mProgressDialog instanceof ProgressDialog) {
			((ProgressDialog) mProgressDialog).setProgress(curProgress);
		}
		if (mNotificationManager != null) {
			// Percentage of mFileSize, so 524289 of 2000000 bytes gives 26; with a size of -1 or 0
			// it stays 0.
			int temporaryProgress = mFileSize > 0 ? (int) (((float) curProgress / mFileSize) * 100) : 0;
			mBuilder.setProgress(100, temporaryProgress, false).setContentText(
					Integer.toString(temporaryProgress) + "%");
			mNotification = mBuilder.build();
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			mNotification.icon = mLargeIcon;
			mNotificationManager.notify(1000, mNotification);
		}
	}

	private void setMax(int max) {
		mFileSize = max;
		if (mProgressDialog != null
				&& mProgressDialog instanceof ProgressDialog) {
			((ProgressDialog) mProgressDialog).setMax(max);
		}
	}

	/**
	 * @Title: illegalFileUrl
	 * @Description: 判断mUrl的合法性。
	 * @return boolean
	 */
	private boolean illegalFileUrl() {
		boolean result = false;
		if (TextUtils.isEmpty(mUrl) || mUrl.indexOf("http") == -1
				|| mUrl.lastIndexOf("apk") == -1) {
			if (mUrl != null)
				mUrl = mUrl.trim();
			result = true;
		}
		return result;
	}

	private void onFailure(final int type) {
		dimissDialog();
		if (mNotificationManager != null) {
			mNotificationManager.cancel(1000);
		}
		if (mDownloadListener != null) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mDownloadListener.onDownLoadFailure(type);
				}
			});
		}
	}

	private void onSuccess(int curProgress) {
		dimissDialog();
		if (mNotificationManager != null) {
			// A maximum of 0 removes the progress bar, and the content intent now installs the
			// file at mFilePath.
			mBuilder.setProgress(0, 0, false)
					.setContentText("下载完成，点击安装！")
					.setContentIntent(getInstallApkIntent());
			mNotification = mBuilder.build();
			mNotification.flags = Notification.FLAG_ONGOING_EVENT;
			mNotification.icon = mLargeIcon;
			mNotificationManager.notify(1000, mNotification);
		}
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
