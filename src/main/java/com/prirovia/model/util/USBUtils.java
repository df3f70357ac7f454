/*
 * Lists non-emulated storage volumes, such as USB drives, by calling hidden StorageManager and
 * StorageVolume methods through reflection. getStoragePath returns the label, path and free size
 * of each volume as USBEntity objects. getUsbPaths returns only the paths and also requires each
 * volume's reported state to be "mounted". Both print reflection failures and return whatever was
 * collected before the failure, which may be an empty list.
 */
package com.prirovia.model.util;

import android.content.Context;
import android.os.storage.StorageManager;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class USBUtils {
    public static List<USBEntity> getStoragePath(Context context) {
        List<USBEntity> list = new ArrayList<>();
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // Any of the four caught reflection failures ends the scan, but entries added before the
        // failure stay in the returned list.
        try {
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            // getVolumeList returns an array of StorageVolume, which is read with
            // java.lang.reflect.Array because that type is not referenced at compile time.
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Object result = getVolumeList.invoke(storageManager);
            final int len = Array.getLength(result);
            Method getUserLabel = storageVolumeClazz.getMethod("getUserLabel");
            for (int i = 0; i < len; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String userLabel = (String) getUserLabel.invoke(storageVolumeElement);
                String path = (String) getPath.invoke(storageVolumeElement);
                // Emulated paths such as /storage/emulated/0 belong to internal shared storage and
                // are skipped. Volumes are not checked for mounted state here, unlike in
                // getUsbPaths.
                if (!path.contains("emulated")) {
                    USBEntity usbEntity = new USBEntity();
                    usbEntity.setName(userLabel);
                    usbEntity.setPath(path);
                    usbEntity.setFreeSize(FileUtils.getDirFreeSize(path));
                    list.add(usbEntity);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据StorageManager获取当前android手机所有的外接USB路径
     */
    public static List<String> getUsbPaths(Context context) {
        List<String> list = new ArrayList<>();
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths returns plain strings, so no StorageVolume access is needed here.
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(storageManager);
            for (String path : paths) {
                Object state = StorageManager.class.getMethod("getVolumeState", String.class).invoke(storageManager, path);
                // Putting the constant first in equals keeps a null state from throwing. An
                // unmounted or ejected drive reports a different state and is left out.
                if (!path.contains("emulated") && "mounted".equals(state)) {
                    list.add(path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Plain holder for one volume's label, absolute path and free size, as filled in by
     * getStoragePath.
     */
    public static class USBEntity {
        private String name;
        private String path;
        private long freeSize;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getFreeSize() {
            return freeSize;
        }

        public void setFreeSize(long freeSize) {
            this.freeSize = freeSize;
        }
    }
}
