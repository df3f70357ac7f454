/*
 * Declares the category screen's view callbacks and the two requests its presenter offers. The
 * category list is answered through showCategoryData and a filtered goods listing through
 * showGoodsInfoData, and both share the loading and failure callbacks.
 */
package com.prirovia.presenter.category;

import com.prirovia.model.entity.CategoryInfo;
import com.prirovia.model.entity.GoodsInfo;
import com.prirovia.model.exception.ApiException;

import java.util.List;

public interface CategoryContract {

    interface View {
        void showLoading();

        void hideLoading();

        void showCategoryData(List<CategoryInfo> list);

        void showGoodsInfoData(GoodsInfo goodsInfo);

        void showOnFailure(ApiException apiException);
    }

    interface Presenter {
        void categoryList();

        /**
         * Takes the same seven filters, in the same order, as the browse presenter's getData.
         */
        void getGoodsInfo(
                Integer cat_item_id,
                Integer brand_id,
                Integer sale_count,
                Integer is_new,
                boolean is_hot,
                boolean is_history_price,
                boolean is_storage);
    }
}
