/*
 * Runs two separate requests against the API service, a prize draw and an image lookup by id. Each
 * is unwrapped by the shared response transformer and moved onto the shared schedulers before it
 * is subscribed. Results go to separate view callbacks, showPrize and showImage. Both requests
 * show loading on subscribe and hide it before reporting an error. They differ only in whether
 * completion hides loading, as the method comments note.
 */
package com.prirovia.presenter.prize;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.PrizeInfo;
import com.prirovia.model.entity.ScanInfoEntity;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class PrizePresenter implements PrizeContract.Presenter {

    /**
     * The view that every callback reports to. Both requests share it, so overlapping calls toggle
     * the same loading indicator.
     */
    private PrizeContract.View view;

    private ApiService apiService;

    @Inject
    public PrizePresenter(PrizeContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * Loading is shown on subscribe and hidden by onComplete, or by onError before it reports the
     * failure.
     */
    @Override
    public void go() {
        apiService.go()
                  .compose(ResponseTransformer.handleResult())
                  .compose(SchedulerUtil.applySchedulers())
                  .subscribe(new Observer<PrizeInfo>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          view.showLoading();
                      }

                      @Override
                      public void onNext(PrizeInfo prizeInfo) {
                          // The prize is forwarded as received, with no null check, and loading
                          // stays visible until onComplete follows.
                          view.showPrize(prizeInfo);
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

    /**
     * Loading is hidden only on error; onComplete is empty, so success leaves hiding to the view.
     */
    @Override
    public void raffleImage(Integer id) {
        // The id goes straight into the API call, and a null Integer is not checked here.
        apiService.raffleImage(id)
                  .compose(ResponseTransformer.handleResult())
                  .compose(SchedulerUtil.applySchedulers())
                  .subscribe(new Observer<ScanInfoEntity>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                          view.showLoading();
                      }

                      @Override
                      public void onNext(ScanInfoEntity scanInfoEntity) {
                          // The entity goes to the view as received. Because onComplete does
                          // nothing, showImage is where the view should end its loading state.
                          view.showImage(scanInfoEntity);
                      }

                      @Override
                      public void onError(Throwable e) {
                          view.hideLoading();
                          view.showOnFailure((ApiException) e);
                      }

                      @Override
                      public void onComplete() {

                      }
                  });
    }
}
