/*
 * Loads one item's details and its colour options, and sends an addShopping request, passing each
 * result to the details view. All three methods follow one pattern: they call the service, apply
 * the result transformer and then the scheduler transformer, and subscribe a one-off observer.
 * That observer shows loading on subscribe and forwards emitted values to the method's own show
 * callback. It hides loading on error or completion, so each request that terminates ends with one
 * hideLoading.
 */
package com.prirovia.presenter.details;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.GoodsColor;
import com.prirovia.model.entity.GoodsDetails;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class DetailsPresenter implements DetailsContract.Presenter {

    private DetailsContract.View view;
    private ApiService apiService;

    @Inject
    public DetailsPresenter(DetailsContract.View detailsView, ApiService service) {
        view = detailsView;
        apiService = service;
    }

    @Override
    public void getGoodsDetails(Integer item_id) {
        // Requests details for a single item_id, passed through unchanged.
        apiService.getGoodsDetails(item_id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<GoodsDetails>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(GoodsDetails goodsDetails) {
                        // Forwards the details object as emitted, without checking or changing it.
                        view.showGoodsDetailsData(goodsDetails);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // The cast requires every error delivered here to be an ApiException, and
                        // loading is already hidden before the view is told.
                        view.showOnFailure((ApiException) e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void getGoodsColor(Integer item_id, Integer parent_id) {
        // Both ids go to the service as given, and the emitted list reaches showGoodsColorData
        // whole, even when empty.
        apiService.getGoodsColor(item_id, parent_id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<List<GoodsColor>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(List<GoodsColor> goodsColor) {
                        view.showGoodsColorData(goodsColor);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Same failure path as the other requests: hide first, then report the
                        // error cast to ApiException.
                        view.showOnFailure((ApiException) e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void addShopping(Integer item_id, Integer num, Integer property) {
        // Sends item_id, num and property together in one request.
        apiService.addShopping(item_id, num, property)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(Integer value) {
                        // The Integer emitted by the service is forwarded as is, so the view alone
                        // decides what it means.
                        view.showShoppingData(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showOnFailure((ApiException) e);
                    }

                    @Override
                    public void onComplete() {
                        // If the request completes without emitting, showShoppingData is never
                        // called and only loading is hidden.
                        view.hideLoading();
                    }
                });
    }
}
