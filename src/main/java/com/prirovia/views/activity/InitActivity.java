/*
 * Launch screen that goes full screen and checks seven permissions. Once all are granted, it loads
 * the ijk player native libraries and opens MainActivity after five seconds. onCreate registers
 * the activity with AppManager and a HomeKeyListenerHelper, and onDestroy undoes both. Back and
 * either home-key press exit the whole app through AppManager instead of closing only this screen.
 */
package com.prirovia.views.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.hb.dialog.myDialog.MyAlertDialog;
import com.prirovia.model.util.AppManager;
import com.prirovia.views.listener.HomeKeyListener;
import com.prirovia.views.listener.HomeKeyListenerHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class InitActivity extends AppCompatActivity implements HomeKeyListener {

    HomeKeyListenerHelper homeKeyListenerHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hidden only when the theme provides an action bar, since getSupportActionBar returns
        // null otherwise.
        if (getSupportActionBar()!=null) {
            getSupportActionBar().hide();
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AppManager.getInstance().addActivity(this);

        homeKeyListenerHelper = new HomeKeyListenerHelper(this);


        //监听Home键事件
        homeKeyListenerHelper.registerHomeKeyListener(this);

        List<String> requestPermissionsData = new ArrayList<>();
        requestPermissionsData.add(Manifest.permission.INTERNET);
        requestPermissionsData.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requestPermissionsData.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        requestPermissionsData.add(Manifest.permission.ACCESS_NETWORK_STATE);
        requestPermissionsData.add(Manifest.permission.ACCESS_WIFI_STATE);
        requestPermissionsData.add(Manifest.permission.CHANGE_WIFI_STATE);
        requestPermissionsData.add(Manifest.permission.READ_PHONE_STATE);

        RxPermissions rxPermissions = new RxPermissions(this);

        List<String> permissionsStr = new ArrayList<>();
        // Keeps only the permissions not yet granted. When all are already granted, no prompt
        // appears and startup continues at once.
        for (String permission : requestPermissionsData) {
            // 判断是否拥有权限
            if (!rxPermissions.isGranted(permission)) {
                permissionsStr.add(permission);
            }
        }
        if (permissionsStr.isEmpty()) {
            toMainActivity();
        } else {
            // request emits one boolean for the whole set, true only if every requested permission
            // was granted. On false, the dialog's button does nothing and MainActivity is never
            // opened, so the app stays on this screen.
            rxPermissions.request(permissionsStr.toArray(new String[permissionsStr.size()]))
                    .subscribe(granted -> {
                        if (granted) {
                            // 用户已经同意该权限
                            toMainActivity();

                        } else {
                            // 用户拒绝了该权限
                            new MyAlertDialog(this).builder()
                                    .setTitle("提示")
                                    .setMsg("您拒绝了权限，将导致部分功能无法正常使用！")
                                    .setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).show();
                        }
                    });
        }
    }

    /**
     * The native library load and the five-second wait run on a new thread so that they do not
     * block the UI thread. startActivity and finish are then called from that thread.
     */
    private void toMainActivity(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Throwable from loading or profiling is swallowed, so startup still
                    // reaches MainActivity when the native libraries fail to load.
                    IjkMediaPlayer.loadLibrariesOnce(null);
                    IjkMediaPlayer.native_profileBegin("libijkplayer.so");
                } catch (Throwable e) {

                }
                try {
                    // An interrupt cuts the wait short and is only logged, and MainActivity still
                    // starts.
                    Thread.sleep(5*1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(InitActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having created the helper. It is nulled after unregistering.
        homeKeyListenerHelper.unregisterHomeKeyListener();
        homeKeyListenerHelper = null;
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of finishing only this activity.
        AppManager.getInstance().AppExit(this);

    }

    @Override
    public void onHomeKeyShortPressed() {
        AppManager.getInstance().AppExit(this);
    }

    @Override
    public void onHomeKeyLongPressed() {
        AppManager.getInstance().AppExit(this);
    }
}
