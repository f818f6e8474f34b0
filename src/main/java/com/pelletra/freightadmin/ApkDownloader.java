/*
 * Downloads the APK at updater.apkUrl into freightadmin/freightadmin.apk on external storage while
 * reporting to the updater's handler. It sends message 1 after every read and message 2 once the
 * stream ends, then stops. The loop also ends when updater.cancelled has been set, which is
 * checked after each chunk is written.
 */
package com.pelletra.freightadmin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import android.os.Environment;

class ApkDownloader implements Runnable{
    final AppUpdater updater;
    
    ApkDownloader(AppUpdater appup) {
		super();
		this.updater=appup;
	}

	@Override
    public  void run() { 										
   try {
     URL url= new URL(updater.apkUrl); // 取URL资源
     HttpURLConnection conn=(HttpURLConnection) url.openConnection();
     conn.connect();
     int length=conn.getContentLength(); // APK文件大小
     InputStream ins=conn.getInputStream();
     File file=new File(Environment.getExternalStorageDirectory(), "freightadmin/"); // 取下载目录
     if(!file.exists()){
        // mkdir creates only the last directory level, under the external storage root.
        file.mkdir();
      }
     File apkFile=new File(file, "freightadmin.apk"); // 目标文件
     FileOutputStream fos=new FileOutputStream(apkFile);
     int count=0;
     byte buf[]=new byte[1024];
         
     do{
       int numread=ins.read(buf);
       count+=Math.max(numread, 0);
       
       // Percentage of bytes so far over the content length; for example, 512000 of 1024000 bytes
       // gives 50.
       updater.progress=(int)(((float)count/length)*100);
       //更新进度
       updater.progressHandler.sendEmptyMessage(1); // 消息给处理者
       // read returns -1 at end of stream, which signals completion to the handler.
       if(numread<=0){ // 下载完成
           //下载完了，安装它
           updater.progressHandler.sendEmptyMessage(2); // 消息给处理者
           break;
        }
        fos.write(buf,0,numread);
    }while(!updater.cancelled);//点击取消跳出循环
    
       fos.close();
       ins.close(); // 下载完成
    }catch(MalformedURLException e) {
      e.printStackTrace();
    }catch(IOException e) {
      e.printStackTrace();
    }
		
	}
    
    }
