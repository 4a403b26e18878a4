/*
 * Stores ledger entries in one SQLite table and answers the queries the money screens need. Each
 * entry is saved whole as JSON in json_txt, and its date parts, kid, type, value and income flag
 * are copied into columns so rows can be filtered, ordered and summed. Before writing, insert
 * takes a dbid from a counter in AppConfig and builds the kid from the day key and that id.
 * selectKeeps then pages backwards through kid order, while the brief queries chain sum queries
 * through callbacks to fill a KeepBrief.
 */
package com.ai.market.money.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.ai.market.AppConfig;
import com.ai.market.AppProxy;
import com.ai.market.common.db.DBDao;
import com.ai.market.common.db.IDBBuilder;
import com.ai.market.common.utils.JSONUtil;
import com.ai.market.money.model.Keep;
import com.ai.market.money.model.KeepBrief;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KeepDao extends DBDao<Keep> {
    private AmountBuilder amountBuilder = new AmountBuilder();
    
    public KeepDao() {
        super(MMDBHelper.getInstance());
    }
    
    @Override
    public String name() {
        return "KeepDao";
    }
    
    /**
     * Run by MMDBHelper.onCreate. The queries below filter, order and sum on the columns other
     * than json_txt, and the month column holds Calendar's zero-based month.
     */
    public static String CREATE_SQL = "create table if not exists KeepDao (dbid INTEGER,kid CHAR(24),year INTEGER,month INTEGER,day INTEGER,type TINYINT,value FLOAT,is_income TINYINT,json_txt TEXT)";
    
    @Override
    public Keep build(Cursor cursor) {
        return JSONUtil.gson.fromJson(cursor.getString(cursor.getColumnIndex("json_txt")), Keep.class);
    }
    
    @Override
    public ContentValues deconstruct(Keep object) {
        // The date columns come from the entry's time in the default time zone. MONTH is
        // zero-based, as in KeepBrief, so stored rows and brief queries agree.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(object.time);
        
        ContentValues values = new ContentValues();
        values.put("dbid", object.dbid);
        values.put("kid", object.kid);
        values.put("year", calendar.get(Calendar.YEAR));
        values.put("month", calendar.get(Calendar.MONTH));
        values.put("day", calendar.get(Calendar.DAY_OF_MONTH));
        values.put("type", object.type);
        values.put("value", object.value);
        values.put("is_income", object.is_income ? 1 : 0);
        values.put("json_txt", JSONUtil.gson.toJson(object));
        return values;
    }
    
    public void selectKeeps(String last_key, DBResultListener<List<Keep>> listener) {
        // insert makes every kid 23 digits long, so 24 nines sort after all of them and the first
        // page starts at the newest entry.
        String kid = TextUtils.isEmpty(last_key) ? "999999999999999999999999" : last_key;
        String[] selectionArgs = { kid };
        // Keyset paging returns up to 50 rows strictly below the given kid, newest first. Passing
        // the last kid of the previous page gives the next page.
        select(null, "kid<?", selectionArgs, null, null, "kid desc", "0, 50", listener);
    }
    
    @Override
    public void insert(Keep object, DBResultListener listener) {
        // Worked example: an 8-digit day key and dbid 5 take 24 - 8 - 1 - 1 = 14 zeros, giving 8 +
        // 14 + 1 = 23 characters. Any dbid length gives the same width, so kid order follows the
        // day first and the id second.
        String fix_string = "000000000000000000000000";
        String key = object.key();
        // The id is taken before the row is written, so the counter advances even if the insert
        // later fails.
        object.dbid = dbid();
        String dbid = "" + object.dbid;
        // kid = date key, zero padding, then the sequential id
        object.kid = key + fix_string.substring(0, 24 - key.length() - dbid.length() - 1) + dbid;
        super.insert(object, listener);
    }
    
    public void delete(final Keep object, final DBResultListener listener) {
        delete("kid=?", new String[] { object.kid }, listener);
    }
    
    public void selectMonthBrief(Date date, final DBDao.DBResultListener<KeepBrief> listener) {
        final KeepBrief brief = new KeepBrief(date);
        
        // The first sum has no filter, so total covers every row of every date, income and expense
        // alike.
        selectAmount(null, null, new DBDao.DBResultListener<List<Amount>>() {
            
            @Override
            public void onResult(List<Amount> object) {
                brief.total = object.get(0).value;
                
                // Each query starts inside the previous callback, so the listener is called once,
                // after total, income and expend are all filled.
                selectAmount("year=? and month=? and is_income=?", new String[] { "" + brief.year, "" + brief.month, "" + 1 }, new DBDao.DBResultListener<List<Amount>>() {
                    
                    @Override
                    public void onResult(List<Amount> object) {
                        brief.income = object.get(0).value;
                        
                        selectAmount("year=? and month=? and is_income=?", new String[] { "" + brief.year, "" + brief.month, "" + 0 }, new DBDao.DBResultListener<List<Amount>>() {
                            
                            @Override
                            public void onResult(List<Amount> object) {
                                brief.expend = object.get(0).value;
                                
                                listener.onResult(brief);
                            }
                        });
                    }
                });
            }
        });
        
    }
    
    public void selectDayBrief(final Date date, final DBDao.DBResultListener<KeepBrief> listener) {
        final KeepBrief brief = new KeepBrief(date);
        
        selectAmount("year=? and month=? and day=? and is_income=?", new String[] { "" + brief.year, "" + brief.month, "" + brief.day, "" + 1 },
                new DBDao.DBResultListener<List<Amount>>() {
                    
                    @Override
                    public void onResult(List<Amount> object) {
                        brief.income = object.get(0).value;
                        
                        selectAmount("year=? and month=? and day=? and is_income=?",
                                new String[] { "" + brief.year, "" + brief.month, "" + brief.day, "" + 0 }, new DBDao.DBResultListener<List<Amount>>() {
                                    
                                    @Override
                                    public void onResult(List<Amount> object) {
                                        brief.expend = object.get(0).value;
                                        
                                        listener.onResult(brief);
                                    }
                                });
                    }
                });
    }
    
    /**
     * An aggregate without GROUP BY yields exactly one row, which is why callers read get(0). The
     * alias lets AmountBuilder find the column by name.
     */
    private void selectAmount(String selection, String[] selectionArgs, DBDao.DBResultListener<List<Amount>> listener) {
        String columns[] = { "sum(value) as value" };
        helper.select(name(), columns, selection, selectionArgs, null, null, null, null, amountBuilder, listener);
    }
    
    class Amount implements Serializable {
        float value;
        
        Amount(float value) {
            this.value = value;
        }
    }
    
    class AmountBuilder implements IDBBuilder<Amount> {
        
        @Override
        public Amount build(Cursor cursor) {
            return new Amount(cursor.getFloat(cursor.getColumnIndex("value")));
        }
        
        @Override
        public ContentValues deconstruct(Amount object) {
            return null;
        }
        
    }
    
    /**
     * Hands out ids from 1 upward. A stored 0, which is also the default when no key exists,
     * becomes 1, and the next value is saved before returning.
     */
    private int dbid() {
        int dbid = AppProxy.getInstance().getAppConfig().intValueOfKey(AppConfig.KeepIdKey, 0);
        if (dbid == 0)
            dbid = 1;
        
        AppProxy.getInstance().getAppConfig().setIntValueOfKey(AppConfig.KeepIdKey, dbid + 1);
        return dbid;
    }
}
