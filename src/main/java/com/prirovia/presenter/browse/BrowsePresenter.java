/*
 * Fetches a goods listing for the given filters and reports progress and results to the browse
 * view. The service call passes through the result transformer and then the scheduler transformer.
 * A one-off observer then subscribes: it shows loading on subscribe, forwards each emitted item to
 * showData, and hides loading on either terminal event.
 */
package com.prirovia.presenter.browse;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.GoodsInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class BrowsePresenter implements BrowseContract.Presenter {

    private BrowseContract.View view;
    private ApiService apiService;

    @Inject
    public BrowsePresenter(BrowseContract.View browseView, ApiService service) {
        view = browseView;
        apiService = service;
    }

    @Override
    public void getData(Integer categoryItemId, Integer brandId, Integer saleCount, Integer isNew,
                        boolean isHot, boolean hasPrice, boolean isInventory) {
        apiService.getGoodsInfo(categoryItemId, brandId, saleCount, isNew, isHot, hasPrice, isInventory)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<GoodsInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(GoodsInfo goodsInfo) {
                        view.showData(goodsInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden before the failure is reported, and the cast requires
                        // every error delivered here to be an ApiException.
                        view.hideLoading();
                        view.showOnFailure((ApiException) e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after the last onNext, so if the stream completes without emitting,
                        // showData is never called and only the indicator is hidden.
                        view.hideLoading();
                    }
                });
    }
}
