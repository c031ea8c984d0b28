/*
 * Lazily created singleton that stores each value by Java serialization in cacheDir/ObjectCache,
 * using the key directly as the file name. put overwrites the file, and getAsObject reads it back.
 */
package com.pelmefen.unichat.model.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A disk cache of serializable objects, one file per key in the app's cache folder.
 */
public class ObjectCache {

    private static ObjectCache sInstance;

    private final File mDir;

    private ObjectCache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    /**
     * synchronized so that two threads calling first cannot create two instances; the context is
     * used only on the first call.
     */
    public static synchronized ObjectCache get(Context context) {
        if (sInstance == null) {
            sInstance = new ObjectCache(new File(context.getCacheDir(), "ObjectCache"));
        }
        return sInstance;
    }

    public void put(String key, Serializable value) {
        // A failed write is printed and dropped; the caller is not told.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Object getAsObject(String key) {
        File file = new File(mDir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            // Missing files, damaged data and classes that no longer match all come back as null,
            // the same as an absent key.
            return null;
        }
    }
}
