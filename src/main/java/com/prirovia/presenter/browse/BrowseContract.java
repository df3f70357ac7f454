/*
 * Pairs a browse screen's view callbacks with a presenter that requests a goods listing, which the
 * presenter answers with showLoading, then showData or showOnFailure, then hideLoading.
 */
package com.prirovia.presenter.browse;

import com.prirovia.model.entity.GoodsInfo;
import com.prirovia.model.exception.ApiException;

public interface BrowseContract {
    interface View {
        void showLoading();

        void hideLoading();

        void showData(GoodsInfo goodsInfo);

        void showOnFailure(ApiException apiException);
    }

    interface Presenter {

        /**
         * The four Integer filters can be null, while the three boolean flags always carry a
         * value.
         */
        void getData(
                Integer categoryItemId,
                Integer brandId,
                Integer saleCount,
                Integer isNew,
                boolean isHot,
                boolean hasPrice,
                boolean isInventory
        );
    }
}
