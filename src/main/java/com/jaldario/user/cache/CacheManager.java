/*
 * Stores one Java-serialized object per key as a file in the api_cache folder under the app's
 * cache directory, through a single instance shared by the whole process. Writing, reading and
 * clearing are synchronized on that instance, so only one thread at a time uses the files;
 * readStringCache gets this protection through readCache.
 */
package com.jaldario.user.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps the last answer per API path as a serialized file under the app's cache folder, so it
 * survives a restart. Values must be Serializable.
 */
public class CacheManager {
    private static CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "api_cache");
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton holds no Activity; a context passed
            // on any later call is ignored.
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    private File fileFor(String key) {
        // Every character that is not a letter, digit or dot becomes an underscore, so
        // "/atsWithdrawApply/1.0/" maps to "_atsWithdrawApply_1.0_"; keys that differ only in such
        // characters share one file.
        return new File(dir, key.replaceAll("[^A-Za-z0-9.]", "_"));
    }

    public synchronized void writeCache(String key, Object value) throws IOException {
        // The folder is created on the first write; reads before that find no file.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        // FileOutputStream replaces any earlier contents for this key, and a value that is not
        // Serializable makes writeObject throw NotSerializableException.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)));
        try {
            out.writeObject(value);
        } finally {
            out.close();
        }
    }

    /**
     * The value last written under key, or null when there is none or it can no longer be read.
     */
    public synchronized Object readCache(String key) throws IOException {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileIn = new FileInputStream(file);
        try {
            ObjectInputStream in = new ObjectInputStream(fileIn);
            return in.readObject();
        } catch (ClassNotFoundException e) {
            return null;
        } finally {
            fileIn.close();
        }
    }

    public String readStringCache(String key) throws IOException {
        Object value = readCache(key);
        return value instanceof String ? (String) value : null;
    }

    public synchronized void clear() throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder was never created, which counts as already empty.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                throw new IOException("can't delete " + file);
            }
        }
    }
}
