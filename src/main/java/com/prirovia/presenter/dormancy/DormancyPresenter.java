/*
 * Fetches ads data and hands it to the dormancy view. The service call goes through the result
 * transformer and then the scheduler transformer. A one-off observer then subscribes, showing
 * loading first and hiding it on completion or error.
 */
package com.prirovia.presenter.dormancy;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.AdsInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class DormancyPresenter implements DormancyContract.Presenter {

    private DormancyContract.View view;
    private ApiService apiService;

    @Inject
    public DormancyPresenter(DormancyContract.View dormancyView, ApiService service) {
        view = dormancyView;
        apiService = service;
    }

    @Override
    public void ads() {
        // Takes no arguments, and each call starts a separate request with its own observer.
        apiService.ads()
                  .compose(ResponseTransformer.handleResult())
                  .compose(SchedulerUtil.applySchedulers())
                  .subscribe(new Observer<AdsInfo>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          view.showLoading();
                      }

                      @Override
                      public void onNext(AdsInfo ads) {
                          // Each emitted AdsInfo is passed to showAds unchanged.
                          view.showAds(ads);
                      }

                      @Override
                      public void onError(Throwable e) {
                          // Hides loading first, then reports, and the cast requires every error
                          // delivered here to be an ApiException.
                          view.hideLoading();
                          view.showOnFailure((ApiException) e);
                      }

                      @Override
                      public void onComplete() {
                          // If the stream completes without emitting, showAds is never called and
                          // only loading is hidden.
                          view.hideLoading();
                      }
                  });
    }
}
