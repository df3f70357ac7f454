/*
 * Declares the dormancy view's loading, ads and failure callbacks, and a presenter with one ads
 * request.
 */
package com.prirovia.presenter.dormancy;

import com.prirovia.model.entity.AdsInfo;
import com.prirovia.model.exception.ApiException;

public interface DormancyContract {

    interface View {
        void showLoading();

        void hideLoading();

        void showAds(AdsInfo ads);

        void showOnFailure(ApiException apiException);
    }

    interface Presenter {
        void ads();
    }
}
