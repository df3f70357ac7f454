/*
 * Subscribers see either the data of a 200 response or an ApiException: flatMap turns other codes
 * into errors, and onErrorResumeNext maps every remaining throwable to the network code. A 401
 * also calls toLogin(), which shares the static loginOpen flag with onLoginClosed() under the
 * class lock, so a new redirect needs onLoginClosed() first. The screen switch is posted to the
 * main looper because responses can arrive on any thread.
 */
package com.prirovia.model.exception;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.model.entity.Response;
import com.prirovia.model.util.AppManager;
import com.prirovia.views.activity.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * 统一处理接口返回：code 200 取出数据，其它 code 转为 ApiException(code, message)，
 * 网络及其它异常转为 ApiException(1002)。code 401（Token缺失或无效）时关闭所有页面并打开登录页面。
 */
public class ResponseTransformer {

    private static final int SUCCESS = 200;
    private static final int TOKEN_INVALID = 401;
    /**
     * Public so subscribers can recognise the transport-level failure that every non-ApiException
     * error is mapped to.
     */
    public static final int NETWORK_ERROR = 1002;

    /**
     * Set while a login screen that a 401 opened is not closed yet, so that the 401s of concurrent
     * requests open it only once.
     */
    private static boolean loginOpen;

    private ResponseTransformer(){}

    public static <T> ObservableTransformer<Response<T>, T> handleResult() {
        return new ObservableTransformer<Response<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<Response<T>> upstream) {
                return upstream.flatMap(new Function<Response<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Response<T> response) {
                        int code = response.getCode();
                        if (code == SUCCESS) {
                            return Observable.just(response.getData());
                        }
                        if (code == TOKEN_INVALID) {
                            // The redirect runs as a side effect, and the 401 still reaches the
                            // subscriber as ApiException(401, message).
                            toLogin();
                        }
                        return Observable.error(new ApiException(code, response.getMessage()));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) {
                        // The ApiException raised in flatMap also lands here, so it is re-emitted
                        // unchanged; without this check a 401 would reach the subscriber as 1002.
                        if (throwable instanceof ApiException) {
                            return Observable.error(throwable);
                        }
                        return Observable.error(new ApiException(NETWORK_ERROR, "网络异常，请检查网络连接"));
                    }
                });
            }
        };
    }

    /**
     * 关闭所有页面并打开登录页面（登录页面关闭前只打开一次）
     */
    private static synchronized void toLogin() {
        if (loginOpen) {
            return;
        }
        // Set before posting, so a second 401 that arrives before the posted task runs is already
        // ignored.
        loginOpen = true;
        final PriroViaApplication app = PriroViaApplication.getInstance();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppManager.getInstance().finishAllActivity();
                Intent intent = new Intent(app, LoginActivity.class);
                // NEW_TASK is needed because the start comes from the application context, not
                // from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(intent);
            }
        });
    }

    /**
     * 登录页面关闭：之后的401再次打开登录页面
     */
    public static synchronized void onLoginClosed() {
        loginOpen = false;
    }
}
