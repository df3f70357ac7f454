/*
 * Static file helpers: the recursive size walk and the content delete back DirHandler's cache size
 * and clear actions. closeIO lets callers close several streams in a finally block without nested
 * try blocks.
 */
package com.prirovia.model.util;

import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * 文件工具
 */
public class FileUtils {
    private FileUtils(){}

    /**
     * 外部存储是否可用
     */
    public static boolean isSD() {
        // Only MEDIA_MOUNTED counts; read-only mounts report false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExist(File file) {
        return file.exists();
    }

    /**
     * 创建文件（及其上级目录），返回该文件
     */
    public static File createFile(File file) throws IOException {
        // mkdirs is a no-op when the parents exist, and an existing file is returned as is.
        file.getParentFile().mkdirs();
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    public static void closeIO(Closeable... closeables) {
        // Nulls are skipped and a failing close is printed, so every remaining stream is still
        // closed.
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 目录的总大小，如 "0B"、"12.50KB"、"3.20MB"
     */
    public static String getFileCacheSize(File... dirs) {
        long size = 0;
        for (File dir : dirs) {
            size += getSize(dir);
        }
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Example: 1536 bytes gives 1.5 and 1.50KB; 5242880 bytes gives 5120, then 5.0 and 5.00MB.
        double value = size / 1024.0;
        int i = 0;
        // Stops at GB, so larger totals print as more than 1024GB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录中的内容（保留目录），全部删除成功返回true
     */
    public static boolean deleteFileCacheSize(File... dirs) {
        boolean success = true;
        for (File dir : dirs) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= keeps looping after a failure, deleting as much as possible while still
                    // reporting false.
                    success &= delete(child);
                }
            }
        }
        return success;
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // The children's results are ignored, but a directory left non-empty makes its own
                // delete() fail.
                delete(child);
            }
        }
        return file.delete();
    }

    /**
     * 目录所在存储的剩余空间（字节）
     */
    public static long getDirFreeSize(String path) {
        // getFreeSpace() returns 0 when the path does not exist.
        return new File(path).getFreeSpace();
    }
}
