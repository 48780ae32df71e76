/*
 * Opens the SQLite database named by the constructor argument at schema version 1, and creates the
 * question table the first time the database is used.
 */
package com.caldenex.asklite.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.caldenex.asklite.app.MyApplication;

public final class MyQuestionDbHelper extends SQLiteOpenHelper

{

    final String createSql;

    public MyQuestionDbHelper(String name)
    {
        super(MyApplication.getAppContext(),name, null, 1);
        // The table name is fixed as myquestion whatever database name is passed. qid, status and
        // type are integers, while userid and datetime are text.
        createSql = "CREATE TABLE myquestion (id integer primary key autoincrement, "
                + "qid integer, title Varchar(250) DEFAULT NULL,"
                + "datetime Varchar(50) DEFAULT NULL,"
                + "del Smallint  NOT NULL DEFAULT 0,"
                + "userid Varchar(30) DEFAULT NULL,"
                + "isend Smallint  NOT NULL DEFAULT 0,"
                + "isnew Smallint DEFAULT 0,"
                + "status integer  NOT NULL DEFAULT 0,"
                + "type integer  NOT NULL DEFAULT 0)";
    }

    public synchronized void close()
    {
        super.close();
    }

    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(createSql);
    }

    /**
     * Left empty. With the version always passed as 1, an existing database keeps the schema it
     * was first created with.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
