/*
 * Covers QR login and the 401 path against the stub server. qrShown waits for a new voucher and a
 * new QR drawable, and it remembers the last drawable in qr. Calls must therefore follow the order
 * in which the screen produces codes, and the server's confirm then accepts or refuses the current
 * voucher. failure sends a request with no token through the app's own service and transformer to
 * trigger the 401 handling. LoginCounter counts the LoginActivity instances that get created.
 */
package com.prirovia.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class LoginActivityTest extends HostBase {
    private Drawable qr;

    @Test
    public void withoutTokenTheLoginScreenShowsAndAPhoneConfirmationOpensTheHomeScreen() throws Exception {
        // No logIn has been done here, so the launch path ends on the login screen.
        host.launch(host.launcherIntent());
        host.grantAskedPermissions();
        assertNotNull(host.runUntil(LoginActivity.class, 10000));
        // With null as the previous voucher, any voucher counts as new.
        String voucher = qrShown(null);
        assertTrue(host.server.confirm(voucher, true));
        assertNotNull(host.runUntil(MainActivity.class, 8000));
        // The token now in the cache must be one the server issued.
        assertTrue(host.server.hasToken(PriroViaApplication.getInstance().getCacheHandler().get("token")));
        assertEquals("Android", host.server.lastLogin().get("systemType"));
        // the home screen's data needs the token
        assertTrue(host.runUntil(() -> host.describe().contains("示例家居旗舰店"), 8000));
    }

    @Test
    public void aRefusedOrExpiredQrShowsWhyAndANewQr() throws Exception {
        host.launch(new Intent(host.app, LoginActivity.class));
        String voucher = qrShown(null);
        // A refusal shows its toast and is followed by a new code.
        host.server.confirm(voucher, false);
        assertTrue(host.runUntil(() -> "手机端已拒绝登录".equals(ShadowToast.getTextOfLatestToast()), 8000));
        voucher = qrShown(voucher);
        // A time-to-live of 0 makes the current voucher expire, which again yields a toast and a
        // new code.
        host.server.setVoucherTtl(0);
        assertTrue(host.runUntil(() -> "二维码已经失效，重新生成二维码".equals(ShadowToast.getTextOfLatestToast()), 8000));
        qrShown(voucher);
    }

    @Test
    public void aLoginScreenClosedOtherwiseThanByBackOrHomeStopsPolling() throws Exception {
        LoginActivity login = (LoginActivity) host.launch(new Intent(host.app, LoginActivity.class));
        String voucher = qrShown(null);
        // Finishing the screen directly is neither back nor home.
        login.finish();
        assertTrue(host.runUntil(login::isDestroyed, 2000));
        host.server.confirm(voucher, true);
        host.run(4000); // longer than the 3 s between polls
        // No token was stored even though the voucher was confirmed, so polling had stopped.
        assertNull(PriroViaApplication.getInstance().getCacheHandler().get("token"));
    }

    @Test
    public void a401OpensTheLoginScreenOnceUntilItCloses() throws Exception {
        AtomicInteger logins = new AtomicInteger();
        // Registered before the first 401 so that every login screen created is counted.
        host.app.registerActivityLifecycleCallbacks(new LoginCounter(logins));
        assertEquals(401, failure().getCode());
        assertEquals("登录已失效，请重新登录", failure().getMessage());
        LoginActivity login = host.runUntil(LoginActivity.class, 8000);
        // The second 401 must not open another login screen while one is already open.
        host.run(500);
        assertEquals(1, logins.get());
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(host.runUntil(login::isDestroyed, 8000)); // its onDestroy lets the next 401 open it again
        // After the screen is destroyed, the next 401 opens a new one and the count reaches 2.
        failure();
        assertNotNull(host.runUntil(LoginActivity.class, 8000));
        assertEquals(2, logins.get());
    }

    /** A request through the app's own Retrofit service and ResponseTransformer, with no token. */
    private ApiException failure() {
        // test() subscribes at once, and the wait lasts up to 8 s. errors().get(0) throws if no
        // error arrived, and the cast expects the transformer's ApiException.
        TestObserver<Integer> observer = PriroViaApplication.getInstance().getNetComponent().getApiService().task()
                .compose(ResponseTransformer.<Integer>handleResult()).test();
        observer.awaitTerminalEvent(8, TimeUnit.SECONDS);
        return (ApiException) observer.errors().get(0);
    }

    /** Waits for a new login QR (other than the given voucher's) to show, and returns its voucher. */
    private String qrShown(String before) throws Exception {
        LoginActivity login = (LoginActivity) host.front();
        // The voucher must differ from the earlier one, and the drawable must be non-null and not
        // the one kept in qr.
        assertTrue(host.runUntil(() -> host.server.lastVoucher() != null && !host.server.lastVoucher().equals(before)
                && login.loginImageView.getDrawable() != null && login.loginImageView.getDrawable() != qr, 8000));
        qr = login.loginImageView.getDrawable();
        return host.server.lastVoucher();
    }

    /**
     * Counts only creations of LoginActivity. All other callbacks do nothing.
     */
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
