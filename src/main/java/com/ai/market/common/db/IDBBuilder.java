/*
 * Converts rows of type T in both directions between a database Cursor and ContentValues.
 */
package com.ai.market.common.db;

import android.content.ContentValues;
import android.database.Cursor;

public interface IDBBuilder<T> {
    T build(Cursor cursor);

    ContentValues deconstruct(T t);
}
