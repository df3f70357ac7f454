/*
 * Requests login data through the API service, unwraps the response with the shared result
 * transformer, applies the shared schedulers, and passes the outcome to the view. Loading is shown
 * on subscribe. A result without a non-blank ticket is reported as a failure, and errors hide
 * loading before they are reported.
 */
package com.prirovia.presenter.login;

import com.prirovia.model.api.ApiService;
import com.prirovia.model.entity.LoginImage;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.exception.ResponseTransformer;
import com.prirovia.model.util.SchedulerUtil;
import com.prirovia.model.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class LoginPresenter implements LoginContract.Presenter{

    private LoginContract.View view;

    private ApiService apiService;

    @Inject
    public LoginPresenter(LoginContract.View view, ApiService apiService) {
        this.view = view;
        this.apiService = apiService;
    }

    @Override
    public void login() {
        apiService.login()
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerUtil.applySchedulers())
                .subscribe(new Observer<LoginImage>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        view.showLoading();
                    }

                    @Override
                    public void onNext(LoginImage t) {
                        // A null result, or one whose ticket is blank, counts as a failure, so
                        // showData only receives an entity that carries a ticket. On success
                        // loading stays visible because onComplete does nothing, so the view must
                        // hide it.
                        if (null != t && !StringUtil.isBlank(t.getTicket())){
                            view.showData(t);
                        }else{
                            view.hideLoading();
                            // Code 500 with a fixed message sends the missing ticket through the
                            // same failure callback that reports request errors.
                            view.showOnFailure(new ApiException(500, "获取二维码异常"));
                        }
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
