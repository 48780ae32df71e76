/*
 * Keeps the subject list JSON in the subject cache subdirectory. readContent goes through
 * ensureLocalFile, which seeds the file from the bundled asset of the same name on first use. When
 * the file is older than a week and the network is up, it also starts a background download from
 * the server's SubjectInfo action. The downloaded text comes back through onSuccess, which
 * overwrites the file only if isValidSubjectJson accepts it, so a rejected response leaves the
 * previous copy in place.
 */
package com.caldenex.asklite.net;

import android.util.Log;

import com.caldenex.asklite.R;
import com.caldenex.asklite.app.MyApplication;
import com.caldenex.asklite.api.DownloadManager;
import com.caldenex.asklite.util.NetworkUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import org.json.JSONObject;

public final class StaticFileCache extends CacheFile{

    String fileName = "subjectinfo.json";

    /**
     * Every top-level value must be an object with a non-empty name, a non-zero id and a content
     * object. Inside content, only object entries are checked, against the same name and id rules,
     * and other values are skipped. Any parse or type error returns false, and an empty top-level
     * object passes.
     */
    private static boolean isValidSubjectJson(String json){
        try{
            JSONObject source = new JSONObject(json);
            Iterator<String> i = source.keys();
            while(i.hasNext()){
                String key = i.next();
                if(!(source.get(key) instanceof JSONObject))
                    return false;
                JSONObject parent = source.optJSONObject(key);
                //name
                String name = parent.optString("name");
                if(name==null||name.isEmpty())return false;
                if(parent.optLong("id")==0)return false;
                JSONObject child = parent.optJSONObject("content");
                if(child == null)return false;
                Iterator<String> j =child.keys();
                while(j.hasNext()){
                    String childKey = j.next();
                    if(child.get(childKey) instanceof JSONObject){
                        JSONObject subChild = child.optJSONObject(childKey);
                        String subName = subChild.optString("name");
                        if(subName==null||subName.isEmpty())return false;
                        if(subChild.optLong("id")==0)return false;
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    final public String getSubDirectory(){
        return "subject";
    }

    @Override
    final public void onSuccess(Object content) {

        String path = getCachePath();
        String fname = getFileName();
        // The content is cast to String, so the download must deliver text.
        String jsonStr = (String) content;
        if(!isValidSubjectJson(jsonStr))
            return;
        File file = new File(path, fname);
        Log.d("CacheSubjectFile",file.getAbsolutePath());
        OutputStream o;
        try {
            o = new FileOutputStream(file);
            o.write(jsonStr.getBytes());
            o.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    final public String getFileName(){
        return fileName;
    }
    final public String getUrl(){
        return MyApplication.getAppContext().getString(R.string.server_url) + "?act=SubjectInfo";
    }
    private String ensureLocalFile(){

        File file = new File(getCachePath(), this.fileName);
        Log.d("CacheStaticFile",file.getAbsolutePath());
        // A freshly copied asset gets the current time as its modification time, so it is not
        // refreshed until a week after the copy.
        if(!file.exists()){
            try {

                InputStream i = MyApplication.getAppContext().getAssets().open(this.fileName);
                OutputStream o = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int len;
                while((len=i.read(buf))>0){
                    o.write(buf,0,len);
                }
                i.close();
                o.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //check for updates
        long modified =  file.lastModified();
        long minutes = (System.currentTimeMillis() - modified) / (1000*60);
        long hour = minutes/60;
        long day = hour/24;
        Log.d("CacheStaticFile",this.fileName+"write in : "+day+"天 "+hour+"小时 "+minutes+"分");
        long cacheTimeInHour = 24*7;
        // A refresh needs strictly more than 168 hours, so a file written 169 hours ago is
        // refreshed while one at exactly 168 is not. The current path is returned at once, so this
        // call still reads the old content while the download runs.
        if( cacheTimeInHour>0 && hour >  cacheTimeInHour &&NetworkUtil.isNetworkAvailable()){
            //load new version in background
            String localUrl = this.getUrl();
            DownloadManager downloadManager;
            downloadManager = new DownloadManager();
            downloadManager.setSuccessListener(this);
            downloadManager.setErrorListener(this);
            downloadManager.download(localUrl);
        }
        return file.getAbsolutePath();

    }

    public final String readContent(){
        String content = null;

        String path = ensureLocalFile();
        File file = new File(path);
        if(file.exists()){
            InputStream in;
            try {
                in = new FileInputStream(file);
                int length = in.available();
                byte[] buf = new byte[length];
                in.read(buf);
                in.close();
                content= new String(buf);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }
}
