/*
 * Opens the money database at version 1 and creates the KeepDao table when the database is first
 * created. The shared instance is built when the class loads, so AppProxy must already have its
 * context by then.
 */
package com.ai.market.money.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ai.market.AppProxy;
import com.ai.market.common.db.DBHelper;

public class MMDBHelper extends DBHelper {
    static MMDBHelper instance = new MMDBHelper(AppProxy.getInstance().getContext());
    
    public static MMDBHelper getInstance() {
        return instance;
    }
    
    public MMDBHelper(Context context) {
        super(context, "MMDBHelper", 1);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(KeepDao.CREATE_SQL);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
}
