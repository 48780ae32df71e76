/*
 * Base for files cached under the app's cache directory. Each subclass supplies its subdirectory,
 * file name and URL, and inherits the download listener methods, which pass successful content to
 * the callback registered through setCallback. The constructor creates the subdirectory when it is
 * missing and loads the shared cacheName once from resources.
 */
package com.caldenex.asklite.net;

import android.util.Log;

import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.api.DownloadFailureListener;
import com.caldenex.asklite.api.DownloadProgressListener;
import com.caldenex.asklite.api.DownloadSuccessListener;

import java.io.File;

public class CacheFile implements DownloadSuccessListener, DownloadFailureListener, DownloadProgressListener {
    protected static String cacheRoot =null;
    protected static String cacheName =null;
    public String getUrl(){return null;};
    public String getFileName(){return null;};
    protected DownloadCallback callback;
    protected DownloadErrorListener errorListener;
    public String getSubDirectory(){return null;}

    /**
     * getCachePath calls the overridable getSubDirectory during construction, so a subclass must
     * return a value that does not depend on its own fields. mkdir creates only the last directory
     * level.
     */
    public CacheFile(){
        File cacheDir = new File(getCachePath());// 创建缓存目录
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        if(cacheName==null)
            cacheName = MyApplication.getAppContext().getString(R.string.asolute_cache_directory_name);
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onSuccess(Object content) {
        if (callback != null) {
            callback.onDownloadComplete(content);
        } else
            Log.d("CacheFile", "error but null =mOnDownloadCompleteListener");
    }

    /**
     * cacheRoot is computed once and shared by all subclasses.
     */
    public final String getCachePath(){
        if(cacheRoot==null)
            cacheRoot = MyApplication.getAppContext().getCacheDir().getPath() +"/";
        return cacheRoot +"/" +getSubDirectory();
    }

    @Override
    public void onError() {
        if (errorListener!= null) {

        } else
            Log.d("CacheFile", "error but null =this.mOnDownloadErrorListener");
    }
    public final void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}
