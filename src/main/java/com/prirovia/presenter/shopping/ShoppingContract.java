/*
 * Connects the shopping screen to its presenter. The presenter issues list, quantity, delete,
 * clear and order-image requests. The view receives loading state, failures and results.
 */
package com.prirovia.presenter.shopping;

import android.widget.TextView;

import com.prirovia.model.entity.ScanInfoEntity;
import com.prirovia.model.entity.ShoppingData;
import com.prirovia.model.exception.ApiException;

import java.math.BigDecimal;
import java.util.List;

public interface ShoppingContract {

    interface View{

        void showLoading();

        void showOnFailure(ApiException e);

        void hideLoading();

        void showShoppingData(List<ShoppingData> data);

        void showBuyNum(List<ShoppingData> data);

        void showOrderImage(ScanInfoEntity scanInfoEntity);
    }

    interface Presenter{

        void shoppingList();

        /**
         * The presenter writes the quantity and total into the two TextViews itself once the
         * update succeeds.
         */
        void updateBuyNum(Integer id, Integer num, TextView goodsInfoCount, TextView xj, BigDecimal total);

        void del(Integer id);

        void removeAll();

        void orderImage();
    }
}
