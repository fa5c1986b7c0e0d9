/*
 * Downloads an APK while a progress dialog is shown, checks the file and hands it to the system
 * installer. showUpdateDialog builds the dialog and starts a DownloadThread. That thread writes
 * into downloadDir and posts progress and finish messages to the UpdateHandler created in the
 * constructor. The handler calls installApk only if the cancelled flag, set by
 * ConfirmClickListener, is still false. The dialog, progress views, cancelled flag and progress
 * value are package fields that these helper classes read and write from the download thread and
 * the handler's thread.
 */
package com.syrera.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syrera.view.dialog.UpdateDialog;

import java.io.File;
import java.util.HashMap;

public class ApkUpdater {
	 UpdateDialog dialog;
	 String downloadDir;
	 HashMap<String, String> downloadParams = new HashMap<>();
	 Handler handler;
	 ProgressBar progressBar;
	 TextView progressText;
	 /**
	  * Reset on every showUpdateDialog. The download loop stops after its next chunk once this is
	  * true.
	  */
	 boolean cancelled = false;
	 /**
	  * When this is null or empty, installApk skips the checksum comparison.
	  */
	 public static String serverMd5="";
	 int progress;
	private Context context; 
	public void startDownload()
	  {
	    new DownloadThread(this).start();
	  }
	 public void openApkFile(File file)
	  {
	    Intent intent = new Intent();
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	     intent.setAction(Intent.ACTION_VIEW);
	    String mimeType = getMimeType(file);
	    intent.setDataAndType(Uri.fromFile(file), mimeType);
	    try
	    {
	      context.startActivity(intent);
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	      Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
	    }
	  }
public ApkUpdater(Context context,String url) {
		super();
		 // UpdateHandler uses Handler's no-argument constructor, so it binds to the Looper of the
		 // thread that creates this object. That thread must have a Looper, and progress updates
		 // and installation then run on it.
		 this.handler = new UpdateHandler(this);

		this.context = context;
		downloadParams.put("url", url);
	    downloadParams.put("name", "meinvtuji.apk");
	}


	public void showUpdateDialog(boolean forced) {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		cancelled = false;
		dialog = new UpdateDialog(context);
		this.progressBar = dialog.progressBar;
		this.progressText = dialog.percentLabel;
		dialog.setCancelListener(new ConfirmClickListener(this, forced));
		// The listener ignores clicks when forced, so here only the button label differs.
		if (forced) {
			dialog.setCancelText("确定");
		} else {
			dialog.setCancelText("取消");
		}
		startDownload();

	}

	public String getMimeType(File file) {
		String name = file.getName();
		String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
	}

	public void installApk() {
		// DownloadThread fills in downloadDir, so this only finds the file after a download has
		// run.
		File apkFile = new File(downloadDir, downloadParams.get("name"));
		if (!apkFile.exists()) {
			Logger.log("install", "installApk2 apkfile.exists() false");
			return;
		}
		Logger.log("install", apkFile.getPath());
		String localMd5 = String.valueOf(CategoryLoader.fileMd5(apkFile));
		Logger.log("install","local MD5:"+ localMd5);
		Logger.log("install", "server MD5:" + serverMd5);
		// The comparison trims both values and ignores case. A mismatching file is deleted and
		// nothing is installed.
		if (serverMd5 != null && serverMd5.length() > 0
				&& !serverMd5.trim().equalsIgnoreCase(localMd5.trim())) {
			Logger.log("install", "installApk md5 mismatch");
			apkFile.delete();
			return;
		}
		if (Build.VERSION.SDK_INT < 23 ){//低于6.0
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("application/vnd.android.package-archive");
		intent.setData(Uri.fromFile(apkFile));
		// setData and setType each clear the other, so this is the call that leaves both set.
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		}else {
			// From API 23 up the file goes through openApkFile, which looks up the MIME type from
			// the ".apk" extension with MimeTypeMap.
			openApkFile(apkFile);
		}
		
	}


}
