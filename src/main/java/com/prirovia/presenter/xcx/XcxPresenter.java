/*
 * Fetches one string from ApiService.getXcxImg, passes it through ResponseTransformer.handleResult
 * and SchedulerUtil.applySchedulers, and hands it to showXcxImg. Loading is shown on subscribe and
 * hidden on completion or error. On error, hiding comes first and then the failure goes to
 * showOnFailure.
 */
package com.prirovia.presenter.xcx;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class XcxPresenter implements XcxContract.Presenter {
    private XcxContract.View view;
    private ApiService apiService;

    @Inject
    public XcxPresenter(XcxContract.View view, ApiService apiService){
        this.view = view;
        this.apiService = apiService;
    }

    /**
     * The emitted string is passed on as is, as the qrcodeFileUrl argument. Any loading of the
     * image from that URL happens in the view.
     */
    @Override
    public void getXcxImg() {
        apiService.getXcxImg()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(String result) {
                        view.showXcxImg(result);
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
}
