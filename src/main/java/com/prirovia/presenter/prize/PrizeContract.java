/*
 * Declares the prize screen's two requests, a draw via go and an image fetch by id, with view
 * callbacks for loading, failures, the drawn prize and the returned scan entity.
 */
package com.prirovia.presenter.prize;

import com.prirovia.model.entity.PrizeInfo;
import com.prirovia.model.entity.ScanInfoEntity;
import com.prirovia.model.exception.ApiException;

public interface PrizeContract {

    @SuppressWarnings("unused")
    interface Presenter {

        void go();

        void raffleImage(Integer id);

    }

    @SuppressWarnings("unused")
    interface View {

        void showLoading();

        void hideLoading();

        void showOnFailure(ApiException apiException);

        void showPrize(PrizeInfo prizeInfo);

        void showImage(ScanInfoEntity scanInfoEntity);
    }
}
