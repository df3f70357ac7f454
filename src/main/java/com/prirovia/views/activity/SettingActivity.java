/*
 * Shows and edits device settings for a signed-in user: screen time, a music flag, the app
 * version, cache size, a contact phone and a brand line. Dagger injection supplies
 * settingPresenter. doHandle asks the presenter for data, and the presenter calls back into
 * settingInfo, showSettingMusicFlag, showSettingScreenTime, toLogout and the loading and failure
 * methods. One activity instance is the click and focus listener for eight buttons, and it sends
 * each click to a branch by view id. versionInfo keeps the version data from the latest
 * settingInfo call so the version button can pass it to the update check.
 */
package com.prirovia.views.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerSettingComponent;
import com.prirovia.di.modules.SettingModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.entity.DealerInfo;
import com.prirovia.model.entity.SettingInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.util.AppManager;
import com.prirovia.model.util.EquipmentUtil;
import com.prirovia.model.util.StringUtil;
import com.prirovia.model.util.VersionUpdateUtils;
import com.prirovia.presenter.setting.SettingContract;
import com.prirovia.presenter.setting.SettingPresenter;

import javax.inject.Inject;

/**
 * Title: SettingActivity
 */
public class SettingActivity extends BaseActivity implements View.OnFocusChangeListener, View.OnClickListener, SettingContract.View {

    @BindView(R.id.setting_index_btn)
    LinearLayout setting_index_btn;
    @BindView(R.id.setting_logout_btn)
    LinearLayout setting_logout_btn;
    @BindView(R.id.setting_pb_btn)
    RelativeLayout setting_pb_btn;
    @BindView(R.id.setting_bj_btn)
    RelativeLayout setting_bj_btn;
    @BindView(R.id.setting_bb_btn)
    RelativeLayout setting_bb_btn;
    @BindView(R.id.setting_cache_btn)
    RelativeLayout setting_cache_btn;
    @BindView(R.id.setting_fws_btn)
    RelativeLayout setting_fws_btn;
    @BindView(R.id.setting_kf_btn)
    RelativeLayout setting_kf_btn;

    @BindView(R.id.setting_screen_time)
    TextView setting_screen_time;
    @BindView(R.id.setting_music_flag)
    TextView setting_music_flag;
    @BindView(R.id.setting_cache_size)
    TextView setting_cache_size;
    @BindView(R.id.setting_version_name)
    TextView setting_version_name;
    @BindView(R.id.setting_fws_mobile)
    TextView setting_fws_mobile;
    @BindView(R.id.setting_brand)
    TextView setting_brand;

    @Inject
    SettingPresenter settingPresenter;

    /**
     * Null until settingInfo() stores the server's version info, and null again if a later result
     * has none; the version button passes whatever it holds at click time.
     */
    DealerInfo.VersionInfo versionInfo = null;

    @Override
    public void doInitView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void doPresenter() {
        // Builds the component from a module bound to this view and the app-wide network
        // component, then inject fills settingPresenter; that field stays null until this chain
        // runs.
        DaggerSettingComponent
                .builder()
                .settingModule(new SettingModule(this))
                .netComponent(PriroViaApplication.getInstance().getNetComponent())
                .build()
                .inject(this);
    }

    @Override
    public void doView(Bundle bundle) {

    }

    @Override
    public void doListener() {
        // Each of the eight buttons gets this activity as both focus and click listener, so
        // onFocusChange swaps its background and onClick routes by id.
        setting_index_btn.setOnFocusChangeListener(this);
        setting_index_btn.setOnClickListener(this);
        setting_logout_btn.setOnFocusChangeListener(this);
        setting_logout_btn.setOnClickListener(this);
        setting_pb_btn.setOnFocusChangeListener(this);
        setting_pb_btn.setOnClickListener(this);
        setting_bj_btn.setOnFocusChangeListener(this);
        setting_bj_btn.setOnClickListener(this);
        setting_bb_btn.setOnFocusChangeListener(this);
        setting_bb_btn.setOnClickListener(this);
        setting_kf_btn.setOnFocusChangeListener(this);
        setting_kf_btn.setOnClickListener(this);
        setting_cache_btn.setOnFocusChangeListener(this);
        setting_cache_btn.setOnClickListener(this);
        setting_fws_btn.setOnFocusChangeListener(this);
        setting_fws_btn.setOnClickListener(this);
    }

    @Override
    public void doHandle() {
        // Results come back through settingInfo() or showOnFailure(); the cache size is read
        // locally and does not wait for them.
        settingPresenter.setting();
        refreshCacheSize();

        // The brand line is a fixed prefix followed by the service provider name held in appData.
        setting_brand.setText("示例家居认证服务商·"+appData.getServicerName());
    }

    private void refreshCacheSize(){
        // A Handler made here binds to the current thread's looper, so posting delays the cache
        // size read to a later turn of that same thread's message loop rather than moving it to
        // another thread.
        Handler handler=new Handler();
        handler.post(new Runnable() {
            public void run() {
                setting_cache_size.setText(mDirHandler.getCacheSize());
            }
        });

    }

    @Override
    public void doHomeKeyPressed() {

    }

    @Override
    public void onClick(View v) {
        // Clicks are matched against view ids one branch at a time; the logout, music and
        // screen-time branches only ask the presenter, which reports back through toLogout,
        // showSettingMusicFlag and showSettingScreenTime.
        if(v.getId() == R.id.setting_logout_btn){
            settingPresenter.logout();
        }else if(v.getId() == R.id.setting_index_btn){
            startActivity(new Intent(this, MainActivity.class));
        }else if(v.getId() == R.id.setting_bj_btn){
            settingPresenter.settingMusicFlag();
        }else if(v.getId() == R.id.setting_pb_btn){
            settingPresenter.settingScreenTime();
        }else if(v.getId() == R.id.setting_bb_btn){
           VersionUpdateUtils.checkUpdate(this, versionInfo);
        }else if(v.getId() == R.id.setting_cache_btn){
            // Clearing the cache waits for confirmation; only the positive button does work, while
            // the negative button and, because the dialog is cancelable, back or an outside touch
            // just dismiss it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setTitle("清除缓存");
            builder.setMessage("确定清除缓存吗？");
            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    Handler handler=new Handler();
                    handler.post(new Runnable() {
                        public void run() {
                            // The result of clearCache picks the toast, and the size label is
                            // refreshed in both cases so it shows what is left.
                            if (mDirHandler.clearCache()) {
                                showToast("清除成功");
                            } else {
                                showToast("清除失败");
                            }
                            refreshCacheSize();
                        }
                    });
                }
            });
            builder.setNegativeButton("取消",  null);
            builder.setCancelable(true);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus switches to the highlighted border drawable and losing it restores the
        // plain one.
        if(hasFocus){
            v.setBackgroundResource(R.drawable.dialog_border_btn_f);
        }else{
            v.setBackgroundResource(R.drawable.dialog_border_btn);
        }
    }

    @Override
    public void showLoading() {
        showBaseLoading();
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void showOnFailure(ApiException exception) {
        showToast(exception.getMessage());
    }

    @Override
    public void toLogout(Integer flag) {
        // The stored token is removed before every activity is finished and the login screen is
        // started, so the login screen opens with no saved token.
        app.getCacheHandler().remove("token");
        AppManager.getInstance().finishAllActivity();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void settingInfo(SettingInfo settingInfo) {
        // A screen time of 0 shows the off label; any other value is shown as minutes, e.g. 5
        // becomes "5分钟".
        if(settingInfo.getScreenTime() ==0){
            setting_screen_time.setText("关闭");
        }else{
            setting_screen_time.setText(settingInfo.getScreenTime()+"分钟");
        }
        // Only a music flag of 1 reads as on; 0 or any other value shows the off label.
        setting_music_flag.setText(settingInfo.getMusicFlag() ==1?"开":"关");
        this.versionInfo = settingInfo.getVersionInfo();
        if(this.versionInfo != null){
            // The label always starts with V and the installed version name; the update suffix is
            // added only when checkVersionName returns true for the server's version name, so
            // installed 1.2 would then read "V1.2  更新版本".
            if(VersionUpdateUtils.checkVersionName(this, this.versionInfo.getVersionName())){
                setting_version_name.setText("V"+ EquipmentUtil.getAppVersionName(this)+"  更新版本");
            }else{
                setting_version_name.setText("V"+ EquipmentUtil.getAppVersionName(this));
            }
        }else{
            setting_version_name.setText("V"+ EquipmentUtil.getAppVersionName(this));
        }


        // A blank or missing phone leaves whatever the contact label already shows.
        if(StringUtil.isNotBlank(settingInfo.getPhone())){
            setting_fws_mobile.setText(settingInfo.getPhone());
        }

    }

    @Override
    public void showSettingMusicFlag(Integer musicFlag) {
        setting_music_flag.setText(musicFlag ==1?"开":"关");
    }

    @Override
    public void showSettingScreenTime(Integer screenTime) {
        // Uses the same 0-means-off rule as settingInfo, so both paths show screen time the same
        // way.
        if(screenTime ==0){
            setting_screen_time.setText("关闭");
        }else{
            setting_screen_time.setText(screenTime+"分钟");
        }

        // The new value is saved to appData before app.onTimerStart runs, so shared state already
        // matches the label when the timer call is made.
        appData.setScreenTime(screenTime);
        app.onTimerStart(this,isTimerStart());

    }
}
