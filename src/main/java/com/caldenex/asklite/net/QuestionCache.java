/*
 * Stores question text in the question cache subdirectory, one file named by the numeric question
 * id. saveContent overwrites that file, and readContent returns its text, or null when the file is
 * missing or reading fails.
 */
package com.caldenex.asklite.net;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class QuestionCache extends CacheFile {


    String questionId = null;
    public QuestionCache(long id){
        super();
        this.questionId = String.valueOf(id);
    }
    final public String getSubDirectory(){
        return "question";
    }

    /**
     * The bytes use the platform default charset, which matches new String(buf) in readContent. An
     * IOException is only printed.
     */
    public final void saveContent(String content){
        String path = getCachePath();
        String fname = getFileName();

        File file = new File(path, fname);
        Log.d("CacheQuestionDetail",file.getAbsolutePath());
        OutputStream o;
        try {
            o = new FileOutputStream(file);
            o.write(content.getBytes());
            o.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    final public String getFileName(){
        return questionId;
    }

    public final String readContent(){
        String content = null;
        File file = new File(getCachePath(), this.questionId);
        if(file.exists()){
            InputStream in;
            try {
                in = new FileInputStream(file);
                // available() is taken as the whole file length, and a single read fills the
                // buffer.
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
