package com.ai.market.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs every statement on one worker thread, in the order asked, and hands each result to its
 * listener on the main thread.
 */
public abstract class DBHelper extends SQLiteOpenHelper {
    private Context context;
    private ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DBHelper");
            thread.setDaemon(true);
            return thread;
        }
    });
    private Handler handler = new Handler(Looper.getMainLooper());

    public DBHelper(Context context, String name, int version) {
        super(context, name, null, version);
        this.context = context;
    }

    public <T> void select(final String table, final String[] columns, final String selection, final String[] selectionArgs,
                           final String groupBy, final String having, final String orderBy, final String limit,
                           final IDBBuilder<T> builder, final DBDao.DBResultListener<List<T>> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<T> list = new ArrayList<>();
                Cursor cursor = getWritableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
                try {
                    while (cursor.moveToNext()) {
                        list.add(builder.build(cursor));
                    }
                } finally {
                    cursor.close();
                }
                post(listener, list);
            }
        });
    }

    /**
     * The listener gets the new row's id once the row is written, or -1 when it could not be.
     */
    public void insert(final String table, final ContentValues values, final DBDao.DBResultListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(listener, getWritableDatabase().insert(table, null, values));
            }
        });
    }

    /**
     * The listener gets null once the rows are deleted.
     */
    public void delete(final String table, final String whereClause, final String[] whereArgs, final DBDao.DBResultListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                getWritableDatabase().delete(table, whereClause, whereArgs);
                post(listener, null);
            }
        });
    }

    /**
     * Closes the database, so every write is in its file, and copies the file to the given one.
     */
    public void backup(final File file, final DBDao.DBResultListener<Boolean> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                close();
                post(listener, copy(context.getDatabasePath(getDatabaseName()), file));
            }
        });
    }

    /**
     * Closes the database and copies the given file over it; the next statement opens the copy.
     * False when the file is missing.
     */
    public void restore(final File file, final DBDao.DBResultListener<Boolean> listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                close();
                post(listener, file.exists() && copy(file, context.getDatabasePath(getDatabaseName())));
            }
        });
    }

    private static boolean copy(File from, File to) {
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private <T> void post(final DBDao.DBResultListener<T> listener, final T object) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onResult(object);
            }
        });
    }
}
