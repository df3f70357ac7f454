/*
 * Declares one request for an image URL string, plus the view callbacks for loading, failure and
 * showing that string.
 */
package com.prirovia.presenter.xcx;

import com.prirovia.model.exception.ApiException;

public interface XcxContract {

    interface View{

        void showLoading();

        void showOnFailure(ApiException e);

        void hideLoading();

        void showXcxImg(String qrcodeFileUrl);
    }

    interface Presenter{

        void getXcxImg();
    }
}
