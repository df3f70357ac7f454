/*
 * Fetches dealer information through the API service's index call, passes it through the shared
 * result-unwrapping and scheduling transformers, and relays each stage to the view. Loading
 * appears on subscribe and is hidden on completion or on error.
 */
package com.prirovia.presenter.main;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.DealerInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class MainPresenter implements MainContract.Presenter {

    private MainContract.View view;

    private ApiService apiService;

    @Inject
    public MainPresenter(MainContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void index() {
        apiService.index()
                  .compose(ResponseTransformer.handleResult())
                  .compose(SchedulerUtil.applySchedulers())
                  .subscribe(new Observer<DealerInfo>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          view.showLoading();
                      }

                      @Override
                      public void onNext(DealerInfo t) {
                          // Unlike the login flow, the value is passed on without a null or field
                          // check, and hiding loading waits for onComplete.
                          view.showData(t);
                      }

                      @Override
                      public void onError(Throwable e) {
                          view.hideLoading();
                          // Loading is hidden first, so the indicator is already gone when the
                          // view reports the failure.
                          view.showOnFailure((ApiException) e);
                      }

                      @Override
                      public void onComplete() {
                          view.hideLoading();
                      }
                  });
    }

}
