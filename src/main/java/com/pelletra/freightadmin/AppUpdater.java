/*
 * Runs the in-app update flow. startUpdate shows a confirm dialog, and its confirm listener calls
 * showProgressDialog, which inflates a progress bar and starts ApkDownloader on a new thread.
 * UpdateProgressHandler receives the downloader's progress and completion messages and finally
 * calls installApk. The helper classes share this object's package-private fields, and cancelled
 * is set by UpdateCancelListener and polled by the downloader. The handler is built with the
 * no-argument Handler constructor, so the object must be created on a thread with a Looper.
 */
package com.pelletra.freightadmin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

public class AppUpdater {
	   private Context context;
	   private Dialog updateDialog;	//更新软件对话框
	   ProgressBar progressBar;
	   Dialog progressDialog;	//进度条对话框
	   int progress; // 下载进度
	   private String updateMessage="有最新的软件包哦，亲快下载吧~";
	   /**
	    * Default address, replaced by whatever startUpdate passes in.
	    */
	   String apkUrl="http://10.0.2.2:80/TrackAdmin.apk"; // 软件下载地址
	   Thread downloadThread; // 下载线程
	   boolean cancelled=false; //中断下载过程

	   public AppUpdater(Context con){
		   this.context=con;
	   }
	   
	   public void startUpdate(Context con, String msg, String url){
		   this.context=con;
		   this.updateMessage=msg;
		   this.apkUrl=url;
		   showUpdateDialog();
	   }
	   
	   //显示更新程序对话框
	   private void showUpdateDialog(){
	     AlertDialog.Builder builer = new AlertDialog.Builder(this.context) ;
	     builer.setTitle("软件更新");
	     builer.setMessage(updateMessage);
	     //当点确定按钮时从服务器上下载 新的apk 然后安装
	     builer.setPositiveButton("立即更新", new UpdateConfirmListener(this));
	     //当点取消按钮时不做 任何事情
	     builer.setNegativeButton("以后再说", new UpdateLaterListener(this));
	     updateDialog=builer.create();
	     updateDialog.show();
	  }
	  /*
	   * 显示下载进度对话框
	   */
	 final void showProgressDialog(){
	     AlertDialog.Builder builder=new AlertDialog.Builder(this.context);
	     builder.setTitle("软件更新");
	     final LayoutInflater inflater = LayoutInflater.from(this.context);
	     // The layout must hold a ProgressBar with id progress, since UpdateProgressHandler writes
	     // to progressBar without a null check.
	     View v = inflater.inflate(R.layout.progress, null); // 导入进度条控件
	     progressBar=(ProgressBar)v.findViewById(R.id.progress); // 取到进度条引用
	     builder.setView(v);
	     //取消更新
	     builder.setNegativeButton("取消", new UpdateCancelListener(this));
	     progressDialog=builder.create();
	     progressDialog.show();
	     startDownload(); // 立即开始下载
	 }
	   
	   //网络下载
	private void startDownload(){
		// Each call starts a new thread over the same single downloadTask instance.
		downloadThread=new Thread(downloadTask);
		downloadThread .start();
	}
	   
    //安装APK
	final void installApk(){
		// Must match the directory and file name that ApkDownloader writes.
		String downPath=Environment.getExternalStorageDirectory() + "/freightadmin/freightadmin.apk";
		File apkfile = new File(downPath);
	    if (!apkfile.exists()) {
	      return;
	    }
	    Intent i = new Intent(Intent.ACTION_VIEW);
	    // A file URI with the package-archive MIME type hands the file to the system installer.
	    i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
	    context.startActivity(i);
     }
	   
	  //下载进度处理
	  Handler progressHandler =new UpdateProgressHandler(this);

	  private Runnable downloadTask=new ApkDownloader(this); // 下载APK文件
}
