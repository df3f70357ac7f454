/*
 * Shows the shopping cart: rows with image, name, price, spec, colour, quantity controls and a
 * subtotal, plus a running total. doHandle asks the injected presenter for the list, and
 * showShoppingData rebuilds every row and the total from it. The quantity buttons call
 * updateBuyNum with the row's views, and showBuyNum recomputes the total from a list it receives.
 * The checkout button requests an order image that goes into a dialog built once in doView, and
 * dismissing that dialog reloads the cart. appData's shopping count, set to the number of rows on
 * each update, decides whether checkout may proceed.
 */
package com.prirovia.views.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerShoppingComponent;
import com.prirovia.di.modules.ShoppingModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.entity.ScanInfoEntity;
import com.prirovia.model.entity.ShoppingData;
import com.prirovia.model.exception.ApiException;
import com.prirovia.presenter.shopping.ShoppingContract;
import com.prirovia.presenter.shopping.ShoppingPresenter;
import com.prirovia.views.widget.view.ItemImgView;
import com.prirovia.views.widget.view.OrderImageView;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Title: ShoppingActivity
 */
public class ShoppingActivity extends BaseActivity implements ShoppingContract.View {
    @BindView(R.id.shopping_total_price)
    TextView shopping_total_price;
    @BindView(R.id.shopping_go_btn)
    LinearLayout shopping_go_btn;
    @BindView(R.id.shopping_clear_btn)
    LinearLayout shopping_clear_btn;

    @BindView(R.id.shopping_list)
    LinearLayout shopping_list;

    /**
     * Created once in doView and reused for every checkout; its dismiss listener reloads the cart.
     */
    public ShoppingDialog shoppingDialog = null;
    /**
     * Belongs to the dialog's content view rather than the activity layout, so showOrderImage
     * updates the dialog.
     */
    OrderImageView shopping_img;

    @Inject
    ShoppingPresenter shoppingPresenter;

    @Override
    public void doInitView() {
        setContentView(R.layout.activity_shopping);
    }

    @Override
    public void doPresenter() {
        // Builds the component from a module bound to this view plus the app network component;
        // shoppingPresenter is null until inject returns.
        DaggerShoppingComponent
                .builder()
                .shoppingModule(new ShoppingModule(this))
                .netComponent(PriroViaApplication.getInstance().getNetComponent())
                .build()
                .inject(this);
    }

    @Override
    public void doHomeKeyPressed() {

    }

    @Override
    public void doView(Bundle bundle) {
        // The dialog content is inflated without a parent and handed to ShoppingDialog with the
        // selectGoodsDialog style; shopping_img is looked up in this content view because that is
        // where it lives.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_shopping_dialog, null);
        shoppingDialog = new ShoppingDialog(this, contentView, R.style.selectGoodsDialog);
        shopping_img = contentView.findViewById(R.id.shopping_img);

        // Reload the cart once the order dialog closes
        shoppingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // doHandle refetches the list, and the new list rebuilds all rows and the total.
                doHandle();
            }
        });

    }

    @Override
    public void doListener() {
        shopping_go_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is the number of cart rows from the last list or quantity update, not
                // the sum of quantities; with zero rows a toast asks the user to add goods and no
                // order image is requested.
                if(appData.getShoppingCount() >0){
                    shoppingPresenter.orderImage();
                }else{
                    showToast("请选择商品加入购物车");
                }
            }
        });

        shopping_go_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setBackgroundResource(R.drawable.dialog_border_btn_f);
                }else{
                    v.setBackgroundResource(R.drawable.dialog_border_btn);
                }
            }
        });
        shopping_clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is left to the presenter; the rows on screen change only when a new
                // list comes back.
                shoppingPresenter.removeAll();
            }
        });

        shopping_clear_btn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    v.setBackgroundResource(R.drawable.dialog_border_btn_f);
                }else{
                    v.setBackgroundResource(R.drawable.dialog_border_btn);
                }
            }
        });
    }

    @Override
    public void doHandle() {
        shoppingPresenter.shoppingList();
    }

    @Override
    public void showLoading() {
        showBaseLoading();
    }

    @Override
    public void hideLoading() {
        hideBaseLoading();
    }

    @Override
    public void showOnFailure(ApiException exception) {
        showToast(exception.getMessage());
    }

    @Override
    public void showShoppingData(List<ShoppingData> dataList) {
        // Old rows are dropped first so each call rebuilds the list from scratch instead of adding
        // to earlier rows.
        shopping_list.removeAllViews();

        // Worked example: a row at 19.90 with quantity 3 adds 59.70 and a row at 5.00 with
        // quantity 2 adds 10.00, so the label reads ¥69.70.
        BigDecimal totalNum = new BigDecimal("0");
        for(ShoppingData shoppingData:dataList) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_shopping, null);
            ItemImgView shopping_item_goods_image = view.findViewById(R.id.shopping_item_goods_image);
            shopping_item_goods_image.download(shoppingData.getThumbUrl());

            ((TextView) view.findViewById(R.id.shopping_item_goods_name)).setText(shoppingData.getGoodsInfoName());
            ((TextView) view.findViewById(R.id.shopping_item_goods_price)).setText("¥"+shoppingData.getGoodsInfoPrice().toString());
            ((TextView) view.findViewById(R.id.shopping_item_goods_standard)).setText(shoppingData.getGoodsStandardName());
            ((TextView) view.findViewById(R.id.shopping_item_goods_color)).setText(shoppingData.getGoodsColorName());

            // Both TextViews are final so the click listeners below can pass this same row's
            // labels to the presenter.
            final TextView goodsInfoCount = view.findViewById(R.id.shopping_item_goods_number);
            goodsInfoCount.setText(""+shoppingData.getBuyNum());
            final TextView xj = view.findViewById(R.id.shopping_item_goods_xj_price);
            // The row subtotal is unit price times quantity, e.g. 19.90 × 3 = 59.70; the price
            // keeps its scale because the integer quantity has scale 0.
            xj.setText(shoppingData.getGoodsInfoPrice().multiply(new BigDecimal(shoppingData.getBuyNum())).toString());
            RelativeLayout addBtn = view.findViewById(R.id.shopping_item_add_btn);
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's entity is incremented before the call, so later clicks read the
                    // new quantity; updateBuyNum receives the id, the new count, both row
                    // TextViews and the recomputed subtotal.
                    shoppingData.setBuyNum(shoppingData.getBuyNum()+1);
                    BigDecimal xjPrice = shoppingData.getGoodsInfoPrice().multiply(new BigDecimal(shoppingData.getBuyNum()));
                    shoppingPresenter.updateBuyNum(shoppingData.getId(),shoppingData.getBuyNum(),goodsInfoCount,xj,xjPrice);
                }
            });
            addBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        v.setBackgroundResource(R.drawable.dialog_border_btn_add_f);
                    }else{
                        v.setBackgroundResource(R.drawable.shopping_item_add);
                    }
                }
            });
            RelativeLayout subBtn = view.findViewById(R.id.shopping_item_sub_btn);
            subBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never goes below one
                    if(shoppingData.getBuyNum()>1) {
                        // With quantity 2 a click drops it to 1; at 1 the click does nothing and
                        // no request is sent.
                        shoppingData.setBuyNum(shoppingData.getBuyNum() - 1);
                        BigDecimal xjPrice = shoppingData.getGoodsInfoPrice().multiply(new BigDecimal(shoppingData.getBuyNum()));
                        shoppingPresenter.updateBuyNum(shoppingData.getId(),shoppingData.getBuyNum(),goodsInfoCount,xj,xjPrice);
                    }
                }
            });
            subBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        v.setBackgroundResource(R.drawable.dialog_border_btn_sub_f);
                    }else{
                        v.setBackgroundResource(R.drawable.shopping_item_sub);
                    }
                }
            });

            LinearLayout delBtn = view.findViewById(R.id.shopping_del_btn);
            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the cart id is sent; this listener does not touch the row view itself.
                    shoppingPresenter.del(shoppingData.getId());
                }
            });
            delBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        v.setBackgroundResource(R.drawable.dialog_border_btn_f);
                    }else{
                        v.setBackgroundResource(R.drawable.dialog_border_btn);
                    }
                }
            });

            // The total uses the same price-times-quantity product as the row subtotal, summed in
            // BigDecimal so no floating-point rounding builds up.
            totalNum = totalNum.add(shoppingData.getGoodsInfoPrice().multiply(new BigDecimal(shoppingData.getBuyNum())));

            shopping_list.addView(view);
        }
        // The stored count is rows, not items: two rows with quantities 3 and 2 store 2.
        appData.setShoppingCount(dataList.size());
        shopping_total_price.setText("¥"+totalNum.toString());
    }

    @Override
    public void showBuyNum(List<ShoppingData> dataList) {
        // Row views are not touched here; only the total label and appData's count are recomputed
        // from the given list.
        BigDecimal totalNum = new BigDecimal("0");
        for(ShoppingData shoppingData:dataList){
            totalNum = totalNum.add(shoppingData.getGoodsInfoPrice().multiply(new BigDecimal(shoppingData.getBuyNum())));
        }

        appData.setShoppingCount(dataList.size());
        shopping_total_price.setText("¥"+totalNum.toString());
    }

    @Override
    public void showOrderImage(ScanInfoEntity scanInfoEntity) {
        // The image goes into the view inside shoppingDialog's content; this method does not show
        // the dialog itself.
        shopping_img.setImageURL(scanInfoEntity);
    }
}
