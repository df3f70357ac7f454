/*
 * Runs the login screen: it decodes a downsampled background, injects a presenter and API service,
 * and asks the presenter to start a login whose image comes back through showData. task(voucher)
 * polls apiService.toLogin every three seconds on a Timer. The poll ends on success, on error, or
 * on status 1 or 2; for status 1 and 2 doHandle runs again to start a fresh login. loginTimer and
 * loginTimerTask hold the one active poll, and stopLoginTask clears them before any new poll is
 * scheduled.
 */
package com.prirovia.views.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerLoginComponent;
import com.prirovia.di.modules.LoginModule;
import com.prirovia.model.api.ApiService;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.entity.LoginImage;
import com.prirovia.model.entity.LoginResult;
import com.prirovia.model.entity.SysInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.rx.handler.CacheHandler;
import com.prirovia.model.util.AppManager;
import com.prirovia.model.util.FileUtils;
import com.prirovia.model.util.SchedulerUtil;
import com.prirovia.presenter.login.LoginContract;
import com.prirovia.presenter.login.LoginPresenter;
import com.prirovia.views.widget.view.LoginImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class LoginActivity extends BaseActivity implements LoginContract.View {

    @Inject
    LoginPresenter loginPresenter;

    @Inject
    ApiService apiService;

    @BindView(R.id.login_img)
    LoginImageView loginImageView;

    @BindView(R.id.loginBg)
    RelativeLayout loginBg;

    /**
     * Read once, when the field is set; the login token is stored in it under the key "token".
     */
    private CacheHandler mCacheHandler = PriroViaApplication.getInstance().getCacheHandler();

    /**
     * Together with loginTimerTask, non-null only while a poll is scheduled; both go back to null
     * in stopLoginTask.
     */
    private Timer loginTimer = null;
    private TimerTask loginTimerTask = null;

    @Override
    public void doInitView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void doPresenter() {
        // Passes this activity to LoginModule and takes network bindings from the application;
        // loginPresenter and apiService stay null until inject runs.
        DaggerLoginComponent.builder()
                .loginModule(new LoginModule(this))
                .netComponent(PriroViaApplication.getInstance().getNetComponent())
                .build()
                .inject(this);
    }

    @Override
    public void doView(Bundle savedInstanceState) {
        InputStream iStream = getResources().openRawResource(R.drawable.login_bg);

        BitmapFactory.Options options = new BitmapFactory.Options ();

        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Halves each dimension, so a 1080x1920 image decodes as 540x960, a quarter of the pixels
        // and memory.
        options.inSampleSize = 2;

        Bitmap bm = BitmapFactory.decodeStream(iStream, null, options);
        FileUtils.closeIO(iStream);
        loginBg.setBackground(new BitmapDrawable(getResources(), bm));
    }

    @Override
    public void doHandle() {
        app.getTaskHandler().onStop();// 关闭定时器
        // Also the restart path: onNext calls doHandle for status 1 and 2 to request a new login
        // image.
        loginPresenter.login();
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
    public void showOnFailure(ApiException e) {
        showToast(e.getMessage());
    }

    @Override
    public void showData(LoginImage data) {
        loginImageView.setImageURL(data);
    }

    /**
     * The device info is gathered once here and reused, along with the same voucher, on every tick
     * of the poll.
     */
    public void task(final String voucher){
        final LoginActivity that = this;
        final SysInfo sysInfo = new SysInfo(that);
        // Cancels any earlier poll first, so calling task twice never leaves two timers sending
        // requests.
        stopLoginTask();
        loginTimer = new Timer();
        loginTimerTask = new TimerTask() {
            @Override
            public void run() {
                apiService.toLogin(
                        voucher,
                        sysInfo.getSystemType(),
                        sysInfo.getSystemVersion(),
                        sysInfo.getEngineVersion(),
                        sysInfo.getDeviceId(),
                        sysInfo.getDeviceModel(),
                        sysInfo.getDeviceName(),
                        sysInfo.getConnectionType(),
                        sysInfo.getAppName(),
                        sysInfo.getAppVersion())
                        .compose(ResponseTransformer.handleResult())
                        .compose(SchedulerUtil.applySchedulers())
                        .subscribe(new Observer<LoginResult>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(LoginResult loginResult) {
                                // Status 200 logs in, 1 shows the server message and restarts, and
                                // 2 reports an expired code and restarts; any other status leaves
                                // the timer running, so the next tick asks again.
                                if (loginResult.getStatus() == 200){
                                    stopLoginTask();
                                    mCacheHandler.set("token", loginResult.getToken());// 保存Token
                                    AppManager.getInstance().finishAllActivity();
                                    Intent intent = new Intent(that, MainActivity.class);
                                    startActivity(intent);// 跳转到首页
                                } else if (loginResult.getStatus() == 1){
                                    stopLoginTask();
                                    showToast(loginResult.getMessage());
                                    doHandle();
                                } else if (loginResult.getStatus() == 2){
                                    stopLoginTask();
                                    showToast("二维码已经失效，重新生成二维码");
                                    doHandle();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Stops polling without restarting; nothing polls again until task
                                // or doHandle is called.
                                stopLoginTask();
                                showToast(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        };
        // First request after 1000 ms, then one every 3000 ms, run on the Timer's own background
        // thread.
        loginTimer.schedule(loginTimerTask,1000,3000);
    }

    /**
     * Safe to call repeatedly: each part is cancelled only when non-null and then cleared.
     */
    private void stopLoginTask() {
        if (loginTimer != null) {
            loginTimer.cancel();
            loginTimer = null;
        }
        if (loginTimerTask != null) {
            loginTimerTask.cancel();
            loginTimerTask = null;
        }
    }

    /**
     * Stops the poll before AppManager exits, so no timer keeps firing requests.
     */
    private void release() {
        stopLoginTask();
        AppManager.getInstance().AppExit(this);
    }

    /**
     * 监听返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen; it exits the app through release.
        release();
    }

    @Override
    public void doHomeKeyPressed() {
        release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoginTask();
        // Stops the poll and then tells ResponseTransformer that login has closed.
        ResponseTransformer.onLoginClosed();
    }

    @Override
    public boolean isTimerStart() {
        return false;
    }

    @Override
    public void doListener() {

    }
}
