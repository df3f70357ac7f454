/*
 * Finds attached USB mass-storage devices through libaums, asks for USB permission when needed
 * and, once permission is held, opens the first partition of the first device and keeps its root
 * directory for other code to read. One instance, holding the first context passed to getInstance,
 * is kept for the process. monitorUSB() must run before getUsbMassStorageDevice(), because it
 * fills the device array that method searches.
 */
package com.prirovia.model.rx.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.partition.Partition;

import java.util.List;

public class USBHandler {

    private static USBHandler mUSBHandler = null;

    private Context mContext;

    /**
     * The permission result arrives as a broadcast carrying this action, so whatever receives it
     * must filter on the same string.
     */
    public static final String ACTION_USB_PERMISSION = "com.prirovia.usbreadwriterdaemon.USB_PERMISSION";

    private UsbMassStorageDevice[] mUsbMassStorageDevices = null; //usb存储设备

    /**
     * Volatile so a root directory set on one thread is seen by threads that call getUsbFile().
     */
    volatile private UsbFile mUsbFile = null; //当前usb根目录

    private USBHandler(Context context){
        mContext = context;
    }

    public static USBHandler getInstance(Context context){
        if(mUSBHandler == null){
            synchronized (DirHandler.class){
                if(mUSBHandler == null){
                    mUSBHandler = new USBHandler(context);
                }
            }
        }
        return mUSBHandler;
    }

    //查找usb设备, 有权限则读取, 否则申请权限
    public void monitorUSB() {
        UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        mUsbMassStorageDevices = UsbMassStorageDevice.getMassStorageDevices(mContext);

        //申请usb权限后的广播
        PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
        // With no devices nothing happens; with several, only the one at index 0 is used.
        if (mUsbMassStorageDevices.length > 0) {
            //默认读取第一个USB
            UsbMassStorageDevice massStorageDevice = mUsbMassStorageDevices[0];
            UsbDevice device = massStorageDevice.getUsbDevice();
            if (usbManager.hasPermission(device)) {
                readUsbMassStorageDevice(massStorageDevice);
            } else {
                usbManager.requestPermission(device, permissionIntent);
            }
        }
    }

    public void readUsbMassStorageDevice(UsbMassStorageDevice usbMassStorageDevice) {
        try {
            usbMassStorageDevice.init();
            List<Partition> partitions = usbMassStorageDevice.getPartitions();
            // On an empty partition list the toast is shown and mUsbFile keeps its previous value.
            if (partitions.size() <= 0) {
                showToast("U盘必须AT32文件系统");
                return;
            }

            mUsbFile =  partitions.get(0).getFileSystem().getRootDirectory();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches by UsbDevice equality against the array filled by monitorUSB() and returns null when
     * none of the listed devices matches.
     */
    public UsbMassStorageDevice getUsbMassStorageDevice(UsbDevice usbDevice) {
        for (UsbMassStorageDevice massStorageDevice : mUsbMassStorageDevices)
            if (usbDevice.equals(massStorageDevice.getUsbDevice()))
                return massStorageDevice;
        return null;
    }

    public UsbFile getUsbFile(){
        return mUsbFile;
    }

    public void usbFileSetNull(){
        mUsbFile = null;
    }

    private void showToast(String info){
        Toast.makeText(mContext, info, Toast.LENGTH_LONG).show();
    }
}
