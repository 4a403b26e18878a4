/*
 * Gives each table object its table name and hands insert, select and delete to the shared
 * DBHelper, which runs them on its worker thread and reports results on the main thread.
 */
package com.ai.market.common.db;

import java.util.List;

/**
 * One table, named by name(), whose rows map to T through build/deconstruct.
 */
public abstract class DBDao<T> implements IDBBuilder<T> {

    public interface DBResultListener<T> {
        void onResult(T object);
    }

    protected DBHelper helper;

    public DBDao(DBHelper helper) {
        this.helper = helper;
    }

    public abstract String name();

    public void insert(T object, DBResultListener listener) {
        helper.insert(name(), deconstruct(object), listener);
    }

    protected void select(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
                          String orderBy, String limit, DBResultListener<List<T>> listener) {
        // Passes this dao as the row builder, so each cursor row becomes a T through build.
        helper.select(name(), columns, selection, selectionArgs, groupBy, having, orderBy, limit, this, listener);
    }

    protected void delete(String whereClause, String[] whereArgs, DBResultListener listener) {
        helper.delete(name(), whereClause, whereArgs, listener);
    }
}
