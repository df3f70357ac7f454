/*
 * Public calls name a cache file by type and name. Private dispatchers then pick the local or USB
 * path by whether a UsbFile is null, and every path resolves folders through getters that create
 * any missing directory on the way. Saves are write-once: an existing name is never overwritten,
 * and a local partial file is deleted. Reads return a fresh stream or null, never an exception.
 * The size and clear methods treat the image, video and app folders as one unit and leave the
 * directory walk to FileUtils.
 */
package com.prirovia.model.rx.handler;

import android.content.Context;

import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileInputStream;
import com.github.mjdev.libaums.fs.UsbFileOutputStream;
import com.prirovia.model.util.FileUtils;
import com.prirovia.model.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stores image and video cache files under a "meiwu" folder, either in the app's disk cache dir
 * or, when a UsbFile is passed, under that USB directory. The public save and get methods always
 * pass null, so they always use the local disk.
 */
public class DirHandler {

    private static DirHandler mDirHandler;

    /**
     * Top folder name, used both under the local disk cache dir and at the root of a USB
     * directory; the image, video and app folders sit beneath it.
     */
    private final String DEFAULT_FILE_ROOT = "meiwu";
    private final String DEFAULT_FILE_IMAGE = "image";
    private final String DEFAULT_FILE_VIDEO = "video";
    private final String DEFAULT_FILE_APP = "app";
    private final String DEFAULT_FILE_CACHE = "cache";
    
    private Context mContext;
    private USBHandler mUSBHandler = null;
    
    private DirHandler(Context context, USBHandler usbHandler){
        this.mContext = context;
        this.mUSBHandler = usbHandler;
    }

    /**
     * Only the first call's context and USBHandler are kept. Arguments passed on later calls are
     * ignored.
     */
    public static DirHandler getInstance(Context context, USBHandler usbHandler) {
        if (mDirHandler == null) {
            synchronized (DirHandler.class) {
                if (mDirHandler == null) {
                    mDirHandler = new DirHandler(context, usbHandler);
                }
            }
        }
        return mDirHandler;
    }
    
    /**
     * With a nonblank name the stream is closed here whether or not a file is written; with a
     * blank name it is left open for the caller.
     */
    public void saveImageFile(InputStream imageInputStream, String cacheFileName){
        saveCacheFile(null, CacheType.IMAGE, imageInputStream, cacheFileName);
    }
    
    /**
     * Example: name a.jpg resolves to meiwu/image/a.jpg under the disk cache dir; the result is
     * null when that file is absent.
     */
    public InputStream getImageInputStream(String cacheFileName){
        return getCacheInputStream(null, CacheType.IMAGE, cacheFileName);
    }
    
    /**
     * Same rules as saveImageFile, writing into meiwu/video.
     */
    public void saveVideoFile(InputStream videoInputStream, String cacheFileName){
        saveCacheFile(null, CacheType.VIDEO, videoInputStream, cacheFileName);
    }
    
    /**
     * Returns null when the name is blank or no cached video of that name exists. The path is only
     * returned once the file is already present.
     */
    public String getVideoFilePath(String cacheFileName){
        // The existence check already rejects a blank name and creates meiwu/video if missing, so
        // the lookup below always yields a file.
        if(!isLocalCacheFileExist(CacheType.VIDEO, cacheFileName)){
            return null;
        }
        File videoFile = getLocalCacheFileType(CacheType.VIDEO, cacheFileName);
        
        return videoFile.getAbsolutePath();
    }
    
    
    /**
     * A blank name writes nothing. A null usbFile selects the local disk.
     */
    private void saveCacheFile(UsbFile usbFile, CacheType cacheType, InputStream inputStream, String cacheFileName){
        if(StringUtil.isBlank(cacheFileName)){
            return;
        }
        // The name is checked before dispatching, so neither the local nor the USB path creates a
        // file with an empty name.
        if(usbFile == null){
            saveLocalCacheFile(cacheType, inputStream, cacheFileName);
        }else{
            saveUsbCacheFile(usbFile, cacheType, inputStream, cacheFileName);
        }
    }
    
    /**
     * Maps a type to its folder. Only a null type yields null, since IMAGE and VIDEO are the only
     * enum values.
     */
    private File getLocalCacheFileType(CacheType cacheType, String cacheFileName){
        // The constant is the receiver of equals, so a null type falls through to null instead of
        // throwing.
        if(CacheType.IMAGE.equals(cacheType)){
            return new File(getDefaultBaseImageFile(), cacheFileName);
        }else if(CacheType.VIDEO.equals(cacheType)){
            return new File(getDefaultBaseVideoFile(), cacheFileName);
        }
        return null;
    }
    
    /**
     * An existing file is kept as is and the new stream is not read, so the first saved copy wins.
     * On completion or IOException, both the caller's input stream and the file stream are closed,
     * and a copy cut off by an IOException is deleted, so that it never counts as cached.
     */
    private void saveLocalCacheFile(CacheType cacheType, InputStream inputStream, String cacheFileName){
        // Returning early still closes the stream, so callers hand over ownership in every
        // nonblank case.
        if(isLocalCacheFileExist(cacheType, cacheFileName)){
            FileUtils.closeIO(inputStream);
            return;
        }
        // The File object only names the target; nothing is created until createFile below.
        File cacheFile = getLocalCacheFileType(cacheType, cacheFileName);
        
        FileOutputStream fileOutputStream = null;
        boolean saved = false;
        try{
            // createFile makes missing parent folders and an empty file; FileOutputStream then
            // truncates it before the copy in 1 KiB chunks.
            fileOutputStream = new FileOutputStream(FileUtils.createFile(cacheFile));
            int n = 0;
            byte[] buffer = new byte[1024];
            while((n=inputStream.read(buffer))!=-1){
                fileOutputStream.write(buffer, 0, n);
            }
            fileOutputStream.flush();
            // Set only after flush, so an exception from createFile, read, write or flush leads to
            // deletion.
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            FileUtils.closeIO(inputStream, fileOutputStream);
            if(!saved){
                // delete() on a file that was never created just returns false.
                cacheFile.delete();
            }
        }
    }
    
    /**
     * Same contract as the local save, copying in 8 KiB chunks into meiwu/image or meiwu/video on
     * the USB device.
     */
    private void saveUsbCacheFile(UsbFile usbFile, CacheType cacheType, InputStream inputStream, String cacheFileName){
        if(usbFile == null){
            return;
        }
        if(isUsbCacheFileExist(usbFile, cacheType, cacheFileName)){
            return;
        }
        UsbFileOutputStream usbFileOutputStream = null;
        try{
            // Resolves the meiwu and type folders on the device, creating them if needed, before
            // the file is created.
            UsbFile usbCacheDir = getCacheUsbFile(usbFile, cacheType);
            if(usbCacheDir == null){
                return;
            }
            
            UsbFile newFile = usbCacheDir.createFile(cacheFileName);
            
            usbFileOutputStream = new UsbFileOutputStream(newFile);
            int n = 0;
            byte[] buf = new byte[8*1024];
            while((n=inputStream.read(buf)) != -1){
                usbFileOutputStream.write(buf, 0, n);
            }
            usbFileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally{
            // Runs on every path past the existence check, including the early return for a
            // missing type folder.
            FileUtils.closeIO(inputStream, usbFileOutputStream);
        }
    }
    
    /**
     * usb存储卡中默认路径
     */
    private UsbFile getCacheUsbFile(UsbFile usbFile, CacheType cacheType){
        if(usbFile == null){
            return null;
        }
        try {
            // Folders are matched by exact name; when meiwu is absent it is created in the given
            // directory.
            UsbFile[] rootFiles = usbFile.listFiles();
            UsbFile usbFileRoot = null;
            boolean isExist = false;
            for(UsbFile child : rootFiles){
                if(DEFAULT_FILE_ROOT.equals(child.getName())){
                    isExist = true;
                    usbFileRoot = child;
                    break;
                }
            }
            if(!isExist){
                usbFileRoot = usbFile.createDirectory(DEFAULT_FILE_ROOT);
            }
            
            // This is reached with usbFileRoot set either way, because a missing root was created
            // just above.
            UsbFile[] typeDirs = usbFileRoot.listFiles();
            isExist = false;
            UsbFile usbFileCache = null;
            // Only a folder matching the requested type counts, so for VIDEO an existing image
            // folder is skipped.
            for(UsbFile child : typeDirs){
                if(CacheType.IMAGE.equals(cacheType) && DEFAULT_FILE_IMAGE.equals(child.getName())){
                    isExist = true;
                    usbFileCache = child;
                    break;
                }else if(CacheType.VIDEO.equals(cacheType) && DEFAULT_FILE_VIDEO.equals(child.getName())){
                    isExist = true;
                    usbFileCache = child;
                    break;
                }
            }
            if(!isExist){
                // A null type matches no branch, so nothing is created and null is returned.
                if(CacheType.IMAGE.equals(cacheType)){
                    usbFileCache = usbFileRoot.createDirectory(DEFAULT_FILE_IMAGE);
                }else if(CacheType.VIDEO.equals(cacheType)){
                    usbFileCache = usbFileRoot.createDirectory(DEFAULT_FILE_VIDEO);
                }
                
            }
            return usbFileCache;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * A null usbFile reads from the local disk cache, otherwise from the USB cache.
     */
    private InputStream getCacheInputStream(UsbFile usbFile, CacheType cacheType, String cacheFileName ){
        if(usbFile == null){
            return getLocalCacheInputStream(cacheType, cacheFileName);
        }else{
            return getUsbCacheInputStream(usbFile, cacheType, cacheFileName);
        }
    }
    
    /**
     * Returns null for a blank name, a missing file, or a file that cannot be opened. The caller
     * owns and must close the returned stream.
     */
    private InputStream getLocalCacheInputStream(CacheType cacheType, String cacheFileName){
        if(StringUtil.isBlank(cacheFileName)){
            return null;
        }
        if(!isLocalCacheFileExist(cacheType, cacheFileName)){
            return null;
        }
        File cacheFile = getLocalCacheFileType(cacheType, cacheFileName);
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(cacheFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return inputStream;
    }
    
    /**
     * Mirrors getLocalCacheInputStream for a USB directory, with the same null results and
     * caller-owned stream.
     */
    private InputStream getUsbCacheInputStream(UsbFile usbFile, CacheType cacheType, String cacheFileName){
        if(StringUtil.isBlank(cacheFileName)){
            return null;
        }
        if(!isUsbCacheFileExist(usbFile, cacheType, cacheFileName)){
            return null;
        }
        // Never reached with null, since the existence check above already returns false for a
        // null usbFile.
        if(usbFile == null){
            return null;
        }
        try {
            UsbFile usbCacheDir = getCacheUsbFile(usbFile, cacheType);
            if(usbCacheDir == null){
                return null;
            }
            // The directory is listed again so the stream is opened on the matching UsbFile entry
            // itself.
            UsbFile[] cacheFiles = usbCacheDir.listFiles();
            UsbFileInputStream usbFileInputStream = null;
            // A null or empty listing leaves the stream null.
            if(cacheFiles != null && cacheFiles.length > 0){
                for(UsbFile cachedFile : cacheFiles){
                    if(cacheFileName.equals(cachedFile.getName())){
                        usbFileInputStream = new UsbFileInputStream(cachedFile);
                        break;
                    }
                }
            }
            // Null if no entry of that name turns up in this second listing.
            return usbFileInputStream;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private boolean isFileExist(UsbFile usbFile, CacheType cacheType, String cacheFileName){
        if(usbFile == null){
            // Same dispatch rule as getCacheInputStream, applied to existence.
            return isLocalCacheFileExist(cacheType, cacheFileName);
        }else{
            return isUsbCacheFileExist(usbFile, cacheType, cacheFileName);
        }
    }
    
    /**
     * Only the file named inside the type folder is checked. The folder is created on demand
     * through getLocalCacheFileType.
     */
    private boolean isLocalCacheFileExist(CacheType cacheType, String cacheFileName){
        // A blank name is never treated as cached, so callers can skip their own check.
        if(StringUtil.isBlank(cacheFileName)){
            return false;
        }
        File cacheFile = getLocalCacheFileType(cacheType, cacheFileName);
        // exists() is true for a directory too, so a folder of that name also counts as cached.
        if(FileUtils.isFileExist(cacheFile)){
            return true;
        }
        return false;
    }
    
    private boolean isUsbCacheFileExist(UsbFile usbFile, CacheType cacheType, String cacheFileName){
        if(StringUtil.isBlank(cacheFileName)){
            return false;
        }
        // A null device means no USB cache, never a fallback to the local disk.
        if(usbFile == null){
            return false;
        }
        try {
            UsbFile usbCacheDir = getCacheUsbFile(usbFile, cacheType);
            UsbFile[] cacheFiles = usbCacheDir.listFiles();
            // An empty or null listing falls through to the final false.
            if(cacheFiles != null && cacheFiles.length > 0){
                // Names must match exactly, including case, as String.equals compares them.
                for(UsbFile cachedFile : cacheFiles){
                    if(cacheFileName.equals(cachedFile.getName())){
                        return true;
                    }
                }
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Prefers external cache storage when FileUtils.isSD() says so. getExternalCacheDir() can
     * still return null when that storage is unavailable, hence the fallback to internal cache.
     */
    private File getDiskCacheDir(){
        File cacheDir = null;
        if(FileUtils.isSD()){
            cacheDir = mContext.getExternalCacheDir();
        }else{
            cacheDir = mContext.getCacheDir();
        }
        if(cacheDir == null){
            cacheDir = mContext.getCacheDir();
        }
        return cacheDir;
    }
    
    private File getDefaultBaseRoot(){
        // The path is rebuilt from getDiskCacheDir() on every call, so a change in storage state
        // moves later files between external and internal cache.
        File rootFile = new File(getDiskCacheDir(), DEFAULT_FILE_ROOT);
        if(!rootFile.exists()){
            rootFile.mkdirs();
        }
        return rootFile;
    }
    
    private File getDefaultBaseImageFile(){
        
        // getDefaultBaseRoot() has already created meiwu, so mkdirs here adds only the image
        // folder.
        File imageFile = new File(getDefaultBaseRoot(), DEFAULT_FILE_IMAGE);
        if(!imageFile.exists()){
            imageFile.mkdirs();
        }
        return  imageFile;
    }
    
    private File getDefaultBaseVideoFile(){
        File videoFile = new File(getDefaultBaseRoot(), DEFAULT_FILE_VIDEO);
        if(!videoFile.exists()){
            videoFile.mkdirs();
        }
        return  videoFile;
    }
    
    public File getDefaultBaseAppFile(){
        // Public, unlike the image and video folders, so callers outside this class can place
        // files here; they are counted and cleared with the rest.
        File appFile = new File(getDefaultBaseRoot(), DEFAULT_FILE_APP);
        if(!appFile.exists()){
            appFile.mkdirs();
        }
        return  appFile;
    }
    
    /**
     * Always uses internal cache storage, not getDiskCacheDir(), and sits outside the "meiwu"
     * tree. getCacheSize() and clearCache() therefore do not cover it.
     */
    public File getDefaultBaseCacheFile(){
        File cacheFile = new File(mContext.getCacheDir(), DEFAULT_FILE_CACHE);
        if(!cacheFile.exists()){
            cacheFile.mkdirs();
        }
        return  cacheFile;
    }
    
    /**
     * Measures only the image, video and app folders. Each getter creates its folder if missing,
     * so calling this also creates them.
     */
    public String getCacheSize(){
        // Example: 1536 bytes in total across the three folders is reported as 1.50KB.
        return FileUtils.getFileCacheSize(getDefaultBaseImageFile(), getDefaultBaseVideoFile(), getDefaultBaseAppFile());
    }
    
    /**
     * Clears the same three folders that getCacheSize() measures.
     */
    public boolean clearCache(){
        // Only the folder contents go; the three folders remain, and false means at least one
        // entry could not be deleted.
        return FileUtils.deleteFileCacheSize(getDefaultBaseImageFile(), getDefaultBaseVideoFile(), getDefaultBaseAppFile());
    }
    
    /**
     * Selects the type folder; both the local and USB paths map IMAGE to image and VIDEO to video.
     */
    private enum CacheType{
        IMAGE,VIDEO;
    }
}
