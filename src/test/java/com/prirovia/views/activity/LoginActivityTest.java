package com.prirovia.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.start.Host;

import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class LoginActivityTest {
    private Host host;
    private Drawable qr;

    @Before
    public void setUp() throws Exception {
        host = Host.start(0);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void withoutTokenTheLoginScreenShowsAndAPhoneConfirmationOpensTheHomeScreen() throws Exception {
        host.launch(host.launcherIntent());
        host.grantAskedPermissions();
        assertNotNull(host.runUntil(LoginActivity.class, 10000));
        String voucher = qrShown(null);
        assertTrue(host.server.confirm(voucher, true));
        assertNotNull(host.runUntil(MainActivity.class, 8000));
        assertTrue(host.server.hasToken(PriroViaApplication.getInstance().getCacheHandler().get("token")));
        assertEquals("Android", host.server.lastLogin().get("systemType"));
        // the home screen's data needs the token
        assertTrue(waitFor(() -> host.describe().contains("示例家居旗舰店")));
    }

    @Test
    public void aRefusedOrExpiredQrShowsWhyAndANewQr() throws Exception {
        host.launch(new Intent(host.app, LoginActivity.class));
        String voucher = qrShown(null);
        host.server.confirm(voucher, false);
        assertTrue(waitFor(() -> "手机端已拒绝登录".equals(ShadowToast.getTextOfLatestToast())));
        voucher = qrShown(voucher);
        host.server.setVoucherTtl(0);
        assertTrue(waitFor(() -> "二维码已经失效，重新生成二维码".equals(ShadowToast.getTextOfLatestToast())));
        qrShown(voucher);
    }

    @Test
    public void a401OpensTheLoginScreenOnceUntilItClosesAndANetworkFailureIsCode1002() throws Exception {
        AtomicInteger logins = new AtomicInteger();
        host.app.registerActivityLifecycleCallbacks(new LoginCounter(logins));
        assertEquals(401, failure().getCode());
        assertEquals("登录已失效，请重新登录", failure().getMessage());
        LoginActivity login = host.runUntil(LoginActivity.class, 8000);
        host.run(500);
        assertEquals(1, logins.get());
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(login.isFinishing());
        host.run(200);
        failure();
        assertNotNull(host.runUntil(LoginActivity.class, 8000));
        assertEquals(2, logins.get());
        host.server.stop();
        assertEquals(1002, failure().getCode());
    }

    /** A request through the app's own Retrofit service and ResponseTransformer, with no token. */
    private ApiException failure() {
        TestObserver<Integer> observer = PriroViaApplication.getInstance().getNetComponent().getApiService().task()
                .compose(ResponseTransformer.<Integer>handleResult()).test();
        observer.awaitTerminalEvent(8, TimeUnit.SECONDS);
        return (ApiException) observer.errors().get(0);
    }

    /** Waits for a new login QR (other than the given voucher's) to show, and returns its voucher. */
    private String qrShown(String before) throws Exception {
        LoginActivity login = (LoginActivity) host.front();
        assertTrue(waitFor(() -> host.server.lastVoucher() != null && !host.server.lastVoucher().equals(before)
                && login.loginImageView.getDrawable() != null && login.loginImageView.getDrawable() != qr));
        qr = login.loginImageView.getDrawable();
        return host.server.lastVoucher();
    }

    private boolean waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            host.run(50);
        }
        return condition.getAsBoolean();
    }

    private static class LoginCounter implements Application.ActivityLifecycleCallbacks {
        private final AtomicInteger count;

        LoginCounter(AtomicInteger count) {
            this.count = count;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity instanceof LoginActivity) {
                count.incrementAndGet();
            }
        }

        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityResumed(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }
}
