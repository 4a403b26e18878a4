package com.ai.market.common.cache;

import android.util.Log;

import com.ai.market.TTYCApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps one object per class across runs, Java-serialised into a file named after the class
 * under the app's files folder. Stored classes implement Serializable.
 */
public class CacheProxy {
    private static final String TAG = "CacheProxy";

    /**
     * The stored object of the class, or null when there is none (or it cannot be read).
     */
    public static <T> T read(Class<T> clazz) {
        return read(clazz, false);
    }

    /**
     * As read(clazz); with createIfAbsent, a new instance (no-arg constructor) instead of null.
     */
    public static synchronized <T> T read(Class<T> clazz, boolean createIfAbsent) {
        T object = null;
        File file = file(clazz);
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                object = clazz.cast(in.readObject());
            } catch (Exception e) {
                Log.w(TAG, "cannot read " + clazz.getName(), e);
            }
        }
        if (object == null && createIfAbsent) {
            try {
                object = clazz.getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName() + " has no no-arg constructor", e);
            }
        }
        return object;
    }

    /**
     * Stores the object as the one of its class, replacing the previous one.
     */
    public static synchronized void write(Object object) {
        File file = file(object.getClass());
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            Log.w(TAG, "cannot write " + object.getClass().getName(), e);
            file.delete();
        }
    }

    public static synchronized void remove(Class<?> clazz) {
        file(clazz).delete();
    }

    private static File file(Class<?> clazz) {
        File dir = new File(TTYCApplication.context.getFilesDir(), "cache");
        dir.mkdirs();
        return new File(dir, clazz.getName());
    }
}
