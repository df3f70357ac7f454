/*
 * Declares the details screen's view callbacks and three presenter requests. Each request has its
 * own show callback, and all of them share loading and failure.
 */
package com.prirovia.presenter.details;

import com.prirovia.model.entity.GoodsColor;
import com.prirovia.model.entity.GoodsDetails;
import com.prirovia.model.exception.ApiException;

import java.util.List;

public interface DetailsContract {


    interface View {
        void showLoading();

        void hideLoading();

        void showGoodsDetailsData(GoodsDetails goodsDetails);

        void showGoodsColorData(List<GoodsColor> goodsColor);

        /**
         * Receives the Integer that the addShopping request emits.
         */
        void showShoppingData(Integer integer);

        void showOnFailure(ApiException apiException);
    }

    interface Presenter {
        void getGoodsDetails(Integer item_id);

        void getGoodsColor(Integer item_id, Integer parent_id);

        void addShopping(Integer item_id, Integer num, Integer property);
    }
}
