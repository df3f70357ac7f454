/*
 * Loads the category list and filtered goods listings and feeds them to the category view. Each
 * method chains its service call through the result transformer and then the scheduler
 * transformer. It then subscribes a one-off observer that turns loading on when the request starts
 * and off when it errors or completes. Only the show callback differs between the two methods.
 */
package com.prirovia.presenter.category;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.CategoryInfo;
import com.prirovia.model.entity.GoodsInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class CategoryPresenter implements CategoryContract.Presenter {

    private CategoryContract.View view;
    private ApiService apiService;

    @Inject
    public CategoryPresenter(CategoryContract.View categoryView, ApiService service) {
        view = categoryView;
        apiService = service;
    }

    @Override
    public void categoryList() {
        // Takes no arguments, and the resulting list goes to showCategoryData unchanged.
        apiService.categoryList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<List<CategoryInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(List<CategoryInfo> categoryInfo) {
                        // The list is passed on as received, so an empty list still reaches the
                        // view.
                        view.showCategoryData(categoryInfo);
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
                        // If the list request completes without emitting, showCategoryData is
                        // never called and only loading is hidden.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void getGoodsInfo(Integer cat_item_id, Integer brand_id, Integer sale_count, Integer is_new, boolean is_hot, boolean is_history_price, boolean is_storage) {
        // Passes the seven filters to the service in the order received, and the Integer ones may
        // be null.
        apiService.getGoodsInfo(cat_item_id, brand_id, sale_count, is_new, is_hot, is_history_price, is_storage)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<GoodsInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the other observers in this file, this one calls hideLoading just
                        // before showLoading, so at subscribe time the view receives that pair in
                        // this order.
                        view.hideLoading();
                        view.showLoading();
                    }

                    @Override
                    public void onNext(GoodsInfo goodsInfo) {
                        view.showGoodsInfoData(goodsInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Same failure path as the category request: hide first, then report the
                        // error cast to ApiException.
                        view.showOnFailure((ApiException) e);
                    }

                    @Override
                    public void onComplete() {
                        // Completing without an item leaves the goods display untouched, and only
                        // loading is hidden.
                        view.hideLoading();
                    }
                });
    }
}
