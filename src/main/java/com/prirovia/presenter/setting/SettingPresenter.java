/*
 * Sends four separate settings requests through the API service, and all of them use the same
 * pipeline: unwrap the response with the shared result transformer, apply the shared schedulers,
 * then subscribe an observer. Every observer shows loading on subscribe and passes its value to
 * its own view callback. It hides loading on completion, or on error before it reports the
 * failure. All four requests share one view, so overlapping calls toggle the same loading
 * indicator.
 */
package com.prirovia.presenter.setting;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.SettingInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class SettingPresenter implements SettingContract.Presenter {

    /**
     * Injected once and used by all four observers; nothing here replaces or clears it.
     */
    private SettingContract.View view;

    private ApiService apiService;

    @Inject
    public SettingPresenter(SettingContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void logout() {
        // The logout result is an Integer handed to toLogout unchanged; the view decides what its
        // values mean.
        apiService.logout()
                  .compose(ResponseTransformer.handleResult())
                  .compose(SchedulerUtil.applySchedulers())
                  .subscribe(new Observer<Integer>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          view.showLoading();
                      }

                      @Override
                      public void onNext(Integer t) {
                          // This runs before onComplete, so the view receives the result while
                          // loading is still shown.
                          view.toLogout(t);
                      }

                      @Override
                      public void onError(Throwable e) {
                          view.hideLoading();
                          view.showOnFailure((ApiException) e);
                      }

                      @Override
                      public void onComplete() {
                          view.hideLoading();
                      }
                  });
    }

    @Override
    public void setting() {
        // The whole SettingInfo entity is forwarded to settingInfo as received, without a null
        // check.
        apiService.setting()
                  .compose(ResponseTransformer.handleResult())
                  .compose(SchedulerUtil.applySchedulers())
                  .subscribe(new Observer<SettingInfo>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          view.showLoading();
                      }

                      @Override
                      public void onNext(SettingInfo settingInfo) {
                          view.settingInfo(settingInfo);
                      }

                      @Override
                      public void onError(Throwable e) {
                          view.hideLoading();
                          view.showOnFailure((ApiException) e);
                      }

                      @Override
                      public void onComplete() {
                          view.hideLoading();
                      }
                  });
    }

    @Override
    public void settingMusicFlag() {
        // The method takes no argument, so this side sends no value with the request. The returned
        // Integer flag goes to showSettingMusicFlag.
        apiService.settingMusicFlag()
                  .compose(ResponseTransformer.handleResult())
                  .compose(SchedulerUtil.applySchedulers())
                  .subscribe(new Observer<Integer>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          view.showLoading();
                      }

                      @Override
                      public void onNext(Integer musicFlag) {
                          view.showSettingMusicFlag(musicFlag);
                      }

                      @Override
                      public void onError(Throwable e) {
                          view.hideLoading();
                          view.showOnFailure((ApiException) e);
                      }

                      @Override
                      public void onComplete() {
                          view.hideLoading();
                      }
                  });
    }

    @Override
    public void settingScreenTime() {
        // Same shape as the music flag request: nothing is sent, and the returned screen time
        // Integer goes to showSettingScreenTime before completion hides loading.
        apiService.settingScreenTime()
                  .compose(ResponseTransformer.handleResult())
                  .compose(SchedulerUtil.applySchedulers())
                  .subscribe(new Observer<Integer>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          view.showLoading();
                      }

                      @Override
                      public void onNext(Integer screenTime) {
                          view.showSettingScreenTime(screenTime);
                      }

                      @Override
                      public void onError(Throwable e) {
                          view.hideLoading();
                          // All four requests report errors through the same showOnFailure, and
                          // the callback does not say separately which request failed.
                          view.showOnFailure((ApiException) e);
                      }

                      @Override
                      public void onComplete() {
                          view.hideLoading();
                      }
                  });
    }

}
