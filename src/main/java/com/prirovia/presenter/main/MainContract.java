/*
 * Declares the main screen's one request, index, and the view callbacks it uses for loading state,
 * failures and showing the dealer information.
 */
package com.prirovia.presenter.main;

import com.prirovia.model.entity.DealerInfo;
import com.prirovia.model.exception.ApiException;

public interface MainContract {

    interface Presenter {

        void index();

    }

    interface View {

        void showLoading();

        void hideLoading();

        void showOnFailure(ApiException apiException);

        void showData(DealerInfo dealerInfo);
    }

}
