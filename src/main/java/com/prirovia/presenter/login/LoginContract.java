/*
 * Pairs the login screen's single request action with the view callbacks it drives: loading
 * indicator toggles, failure reporting, and result display.
 */
package com.prirovia.presenter.login;

import com.prirovia.model.entity.LoginImage;
import com.prirovia.model.exception.ApiException;

public interface LoginContract {

    interface Presenter{

        void login();

    }

    interface View{

        void showLoading();

        void hideLoading();

        void showOnFailure(ApiException apiException);

        void showData(LoginImage loginInfo);

    }

}
