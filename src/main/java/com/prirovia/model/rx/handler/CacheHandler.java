/*
 * Process-wide string store on DiskLruCache: getSingle() builds the one instance and the
 * constructor opens the cache. set, get, remove and removeAll each go through openCache(), which
 * reopens the cache when it is null or closed. Keys map to a single UTF-8 value. Every IOException
 * is logged and swallowed, so a failed write is a silent no-op and a failed read returns null.
 */
package com.prirovia.model.rx.handler;

import android.content.Context;

import com.jakewharton.disklrucache.DiskLruCache;
import com.prirovia.model.util.EquipmentUtil;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件缓存处理类
 */
public class CacheHandler {

	/**
	 * volatile so the double-checked locking in getSingle() never hands out a partly built
	 * instance.
	 */
	private static volatile CacheHandler mCacheHandler;
	
	/**
	 * Stays null if DiskLruCache.open fails, and is closed by removeAll(): openCache() opens it
	 * again on the next use.
	 */
	private DiskLruCache diskLruCache;
	
	private File cacheDir;
	
	private int appVersion;
	
	/**
	 * One value per entry, so every read and write uses index 0.
	 */
	private static final int DEFAULT_VALUE_COUNT = 1;
	/**
	 * DiskLruCache treats this as a byte limit, so about 5000 bytes, beyond which least recently
	 * used entries are evicted.
	 */
	private static final long DEFAULT_MAX_SIZE = 5000L;
	
	private static Charset UTF_8 = Charset.forName("UTF-8");
	
	private CacheHandler(){}
	
	private CacheHandler(Context context, DirHandler dirHandler){
	    cacheDir = dirHandler.getDefaultBaseCacheFile();
	    // Passing the app version code means an upgrade makes DiskLruCache discard the stored
	    // entries.
	    appVersion = EquipmentUtil.getAppVersionCode(context);
	    try {
            openCache();
        } catch (IOException e) {
            // A failed open is only logged; diskLruCache stays null and the next call to
            // openCache() tries again.
            Logger.e("初始化缓存异常", e);
        }
	}
	
	/**
	 * synchronized so concurrent callers cannot open two DiskLruCache instances on the same
	 * directory.
	 */
	private synchronized DiskLruCache openCache() throws IOException {
	    if(diskLruCache == null || diskLruCache.isClosed()){
	        diskLruCache = DiskLruCache.open(cacheDir, appVersion, DEFAULT_VALUE_COUNT, DEFAULT_MAX_SIZE);
	    }
	    return diskLruCache;
	}
	
	public static CacheHandler getSingle(Context context, DirHandler dirHandler){
	    if(mCacheHandler == null){
	        synchronized (CacheHandler.class) {
	            if(mCacheHandler == null){
	                // Only the first caller's context and DirHandler are used; later arguments are
	                // ignored.
	                mCacheHandler = new CacheHandler(context, dirHandler);
	            }
            }
	    }
	    return mCacheHandler;
	}
	
	/**
	 * The key is passed to DiskLruCache as is, so it must meet that library's key rules.
	 * Content is stored as UTF-8.
	 */
	public void set(String key, String content){
	   try {
		    // Every access calls openCache() rather than using the field, so a cache closed by
		    // removeAll() is reopened here.
		    DiskLruCache.Editor editor = openCache().edit(key);
			OutputStream outputStream =  editor.newOutputStream(0);
			outputStream.write(content.getBytes(UTF_8));
			outputStream.close();
			// The value becomes visible to get() only after commit(); the stream is closed first
			// so all bytes are written.
			editor.commit();
			// flush() writes DiskLruCache's journal to disk so the committed entry is recorded.
			diskLruCache.flush();
	    } catch (IOException e) {
	        Logger.e("添加缓存异常", e);
	    }
	    
	}
	
	/**
	 * Returns null when no entry exists or reading fails. The bytes are decoded as UTF-8, matching
	 * set().
	 */
	public String get(String key){
		try {
		    DiskLruCache.Snapshot snapshot = openCache().get(key);
	        if(snapshot == null){
	        	// A missing key is not an error, so it returns null without logging.
	        	return null;
	        }
	    	InputStream inputStream = snapshot.getInputStream(0);
	    	byte[] bytes = readInputStream(inputStream);
	    	inputStream.read(bytes);
	        inputStream.close();
	        return new String(bytes, UTF_8);
        } catch (IOException e) {
            Logger.e("获取缓存异常", e);
            return null;
        }
	}
	
	/**
	 * Removing a key that has no entry does nothing.
	 */
	public void remove(String key){
		try {
		    openCache().remove(key);
        } catch (IOException e) {
            Logger.e("删除缓存异常", e);
        }
	}
	
	/**
	 * Reads to end of stream in 1 KiB chunks. The stream is not closed here.
	 */
	private byte[] readInputStream(InputStream inStream) throws IOException  
    {    
        byte[] buffer = new byte[1024]; 
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();    
        int len;
        while( ( len = inStream.read(buffer) ) != -1 )
        {    
        	outStream.write(buffer, 0, len);    
        }     
        outStream.flush();     
        outStream.close();    
        return outStream.toByteArray();   
    }
	
	/**
	 * delete() also closes the cache, besides removing every file in its directory; the next set,
	 * get or remove opens it again, empty.
	 */
	public void removeAll(){
	    try {
            openCache().delete();
        } catch (IOException e) {
            Logger.e("清空缓存异常", e);
        }
	}
}
