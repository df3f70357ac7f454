/*
 * Drives the shopping screen by turning each presenter call into one ApiService request, which
 * passes through ResponseTransformer.handleResult and then SchedulerUtil.applySchedulers before
 * reaching an inline Observer. Each observer shows loading on subscribe, and on error it hides
 * loading before passing the failure to showOnFailure. List, delete and clear all send the emitted
 * list to showShoppingData, while a quantity change goes to showBuyNum. The view and ApiService
 * are set once in the constructor and shared by every request.
 */
package com.prirovia.presenter.shopping;

import android.widget.TextView;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.ScanInfoEntity;
import com.prirovia.model.entity.ShoppingData;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class ShoppingPresenter implements ShoppingContract.Presenter {
    private ShoppingContract.View view;
    private ApiService apiService;

    /**
     * Dagger supplies both arguments; ShoppingPresenter_Factory calls this constructor with values
     * taken from its providers.
     */
    @Inject
    public ShoppingPresenter(ShoppingContract.View view, ApiService apiService){
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * Loads the whole cart. showLoading runs as soon as the request is subscribed; hideLoading
     * runs on either completion or error.
     */
    @Override
    public void shoppingList() {
        apiService.shoppingList()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<List<ShoppingData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(List<ShoppingData> result) {
                        view.showShoppingData(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Loading is hidden here as well, because an Observer gets onError or
                        // onComplete but never both.
                        view.showOnFailure((ApiException) e);
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    /**
     * Sends the new quantity for one cart entry. The caller passes the labels and a total it has
     * already computed, because the presenter copies these values directly rather than deriving
     * them from the response. Example: num 3 and total 29.70 set the count label to "3" and xj to
     * "29.70".
     */
    @Override
    public void updateBuyNum(Integer id, Integer num, TextView goodsInfoCount, TextView xj, BigDecimal total) {
        apiService.updateBuyNum(id, num)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<List<ShoppingData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(List<ShoppingData> result) {
                        // Concatenating with an empty string gives the decimal text of num; a null
                        // num would print "null".
                        goodsInfoCount.setText(num + "");
                        // BigDecimal.toString keeps the scale, so 29.70 stays "29.70", but it
                        // switches to exponent form for very large or very small scales.
                        xj.setText(total.toString());
                        // The labels change before showBuyNum runs, so the view already sees the
                        // new values when it handles the returned list.
                        view.showBuyNum(result);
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
     * Deletes one cart entry by id. The list the request emits is then redrawn through the same
     * showShoppingData path as shoppingList.
     */
    @Override
    public void del(Integer id) {
        apiService.del(id)
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<List<ShoppingData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(List<ShoppingData> result) {
                        view.showShoppingData(result);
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
     * Clears the cart, then shows whatever list the request emits, so the screen follows the
     * response rather than being emptied locally.
     */
    @Override
    public void removeAll() {
        apiService.removeAll()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<List<ShoppingData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(List<ShoppingData> result) {
                        view.showShoppingData(result);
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
     * Fetches a ScanInfoEntity and hands it unchanged to showOrderImage.
     */
    @Override
    public void orderImage() {
        apiService.orderImage()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<ScanInfoEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(ScanInfoEntity result) {
                        view.showOrderImage(result);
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
