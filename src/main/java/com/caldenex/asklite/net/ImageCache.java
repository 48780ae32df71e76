/*
 * Caches downloaded images in the images subdirectory, one file per URL, named by an MD5 hex
 * digest of the URL. loadImage returns a local path when a usable copy exists. Otherwise it starts
 * a DownloadManager file download and returns null, and the result arrives later through
 * onSuccess, which forwards it to the callback set with setCallback. Progress and errors are
 * ignored.
 */
package com.caldenex.asklite.net;

import android.util.Log;

import com.caldenex.asklite.api.DownloadManager;
import com.caldenex.asklite.util.NetworkUtil;

import java.io.File;
import java.security.NoSuchAlgorithmException;

public final class ImageCache extends CacheFile {

    String url = null;
    Object pendingTask = null;
    public ImageCache(String url){
        super();
        this.url = url;
    }
    @Override
    final public String getSubDirectory(){
        return "images";
    }
    @Override
    final public void onSuccess(Object content) {
        if(callback!=null)
            callback.onDownloadComplete(content);
    }

    @Override
    final public void onProgress(int progress) {
    }//下载进度回调

    @Override
    final public void onError() {
    }//下载错误回调


    /**
     * Each digest byte is masked to the range 0 to 255 and appended with Integer.toHexString. If
     * MD5 is unavailable, the name is null.
     */
    @Override
    final public String getFileName(){
        String name = null;
        try {
            java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
            md.update(this.url.getBytes(), 0, this.url.getBytes().length);
            byte[] md5 = md.digest();
            StringBuffer stringBuffer =new StringBuffer();
            for(int i=0;i<md5.length;i++){
                stringBuffer.append(Integer.toHexString(0xFF & md5[i]));
            }
            name = stringBuffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return name;

    };
    final public String getUrl(){
        return this.url;
    };

    /**
     * When offline, an existing file is returned with no age check. When online, it is reused
     * until it is 720 hours (30 days) old. The age is whole hours by integer division, so a file
     * written 720 hours ago is downloaded again while one 719.9 hours old is returned. A null
     * result means a download was started.
     */
    public  String loadImage(){
        //先查找缓存
        String ret = null;
        File file = new File(getCachePath(), getFileName());
        Log.d("CacheImage",file.getAbsolutePath());
        if(file.exists()){
            //确保当前网络情况允许更新
            if(!NetworkUtil.isNetworkAvailable())
                return file.getAbsolutePath();
            long modified =  file.lastModified();
            long minutes = (System.currentTimeMillis() - modified) / (1000*60);
            long hour = minutes/60;
            Log.d("cacheimage",this.url+"cached in : "+hour+"小时 ");
            long cacheTimeInHour = 24*30;
            if( cacheTimeInHour>0 && hour >=  cacheTimeInHour ){//不能超过缓存时间,否则重新下载
                ret = loadNewVersionInBackground();
            }else {
                ret =  file.getAbsolutePath();
            }
        }else {
            ret =  loadNewVersionInBackground();
        }
        return ret;
    }

    private String loadNewVersionInBackground(){
        //load new version in background
        String localUrl = this.getUrl();
        File file = new File(getCachePath(), getFileName());
        DownloadManager downloadManager;
        downloadManager = new DownloadManager();
        downloadManager.setSuccessListener(this);
        downloadManager.setErrorListener(this);
        downloadManager.downloadToFile(localUrl, file.getAbsolutePath());
        return null;
    }

}
