/*
 * Shows a vertical list of goods images driven by D-pad focus, and opens the detail page for the
 * selected one. The BaseActivity hooks set the layout, inject BrowsePresenter, read ids and flags
 * from the Intent, wire the listeners and request one page. The presenter answers through
 * showData, which installs a new ImageAdapter and preselects the item whose id equals goodsInfoId.
 * onKeyDown later reads that adapter's position to build the detail Intent.
 */
package com.prirovia.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerBrowseComponent;
import com.prirovia.di.modules.BrowseModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.entity.GoodsInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.presenter.browse.BrowseContract;
import com.prirovia.presenter.browse.BrowsePresenter;
import com.prirovia.views.adapter.ImageAdapter;

import java.util.List;

import javax.inject.Inject;

public class BrowseGoodsActivity extends BaseActivity implements BrowseContract.View {
    @Inject
    BrowsePresenter browsePresenter;
    @BindView(R.id.index_shopping_btn)
    RelativeLayout indexShoppingBtn;
    @BindView(R.id.index_setting_btn)
    RelativeLayout indexSettingBtn;
    @BindView(R.id.index_xcx_btn)
    RelativeLayout indexXcxBtn;
    @BindView(R.id.browse_out)
    LinearLayout browse_out;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    /**
     * Stays null until showData runs. onKeyDown uses it only after checking data, which showData
     * sets in the same call that creates the adapter.
     */
    ImageAdapter imageAdapter = null;
    GoodsInfo data;
    /**
     * Id of the item to preselect; it is 0 when the extra is absent, so no item is preselected
     * unless one has id 0.
     */
    private Integer goodsInfoId;
    private Integer parentId;
    private Integer categoryId;
    Boolean newFlag = false;
    Boolean recommendFlag = false;
    Boolean specialFlag = false;

    @Override
    public void doInitView() {
        setContentView(R.layout.activity_browse_goods);
    }

    /**
     * Builds the browse component with this activity as the view and the app-wide network
     * component, then injects browsePresenter. doHandle needs this injection to have run first.
     */
    @Override
    public void doPresenter() {
        DaggerBrowseComponent.builder()
                .browseModule(new BrowseModule(this))
                .netComponent(PriroViaApplication.getInstance().getNetComponent())
                .build()
                .inject(this);
    }

    @Override
    public void doView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getInt with a default never returns null, so the three Integer fields hold 0 rather than
        // null for absent ids.
        goodsInfoId = bundle.getInt("goodsInfoId", 0);
        parentId = bundle.getInt("parentId", 0);
        categoryId = bundle.getInt("categoryId", 0);
        newFlag = intent.getBooleanExtra("newFlag", false);
        recommendFlag = intent.getBooleanExtra("recommendFlag", false);
        specialFlag = intent.getBooleanExtra("specialFlag", false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // pageSize is inherited from BaseActivity; 50 is what doHandle passes along with the
        // inherited pageNum.
        pageSize = 50;
    }

    /**
     * The three top buttons switch between the focus drawable and no background (resource 0 clears
     * it). The close control alternates between two border drawables.
     */
    @Override
    public void doListener() {
        indexShoppingBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });
        indexSettingBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });
        indexShoppingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BrowseGoodsActivity.this, ShoppingActivity.class);
                startActivity(intent);
            }
        });
        indexSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BrowseGoodsActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
        indexXcxBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });

        indexXcxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BrowseGoodsActivity.this, XcxActivity.class);
                startActivity(intent);
            }
        });

        browse_out.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.dialog_border_btn_f);
                } else {
                    v.setBackgroundResource(R.drawable.dialog_border_btn);
                }
            }
        });

        browse_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void doHandle() {
        // goodsInfoId is not sent with the query; it is used only locally, to pick the starting
        // position.
        browsePresenter.getData(pageNum, pageSize, parentId, categoryId, newFlag, recommendFlag, specialFlag);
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
    public void showOnFailure(ApiException e) {
        showToast(e.getMessage());
    }

    /**
     * Each call replaces the adapter, so the selection is set again from goodsInfoId. Example:
     * with ids [7, 12, 31] and goodsInfoId 12, the loop stops at i = 1 and the adapter starts at
     * 1. If no id matches, index stays -1 and setPositionIndex is skipped.
     */
    @Override
    public void showData(GoodsInfo data) {
        this.data = data;
        List<GoodsInfo.Info> list = this.data.getList();
        imageAdapter = new ImageAdapter(this, list);
        int index = -1;
        for (int i = 0, size = list.size(); i < size; i++) {
            // equals compares the Integer values; == would compare references and could miss equal
            // ids outside the small-integer cache.
            if (list.get(i).getId().equals(goodsInfoId)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            imageAdapter.setPositionIndex(index);
        }
        recyclerView.setAdapter(imageAdapter);
    }

    public void doHomeKeyPressed() {

    }

    /**
     * Center or enter opens the detail page for the adapter's current item and passes along the
     * parent, category and flags. Before a list has loaded, or with an empty one, nothing opens.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                && this.data != null && !this.data.getList().isEmpty()) {
            // The adapter's position is used directly as an index into the list that showData gave
            // the adapter, so it must stay within that list's size.
            GoodsInfo.Info info = this.data.getList().get(imageAdapter.getPositionIndex());
            Intent intent = new Intent(this, GoodsInfoActivity.class);
            //参数id
            Bundle bundle = new Bundle();
            bundle.putInt("id", info.getId());
            bundle.putString("name", info.getName());
            bundle.putString("thumbUrl", info.getThumbUrl());
            bundle.putString("showUrl", info.getShowUrl());
            bundle.putString("imageUrl", info.getImageUrl());
            // toEngineeringString writes ordinary amounts such as 12.50 as plain digits; the
            // detail page receives both prices as strings.
            bundle.putString("minPrice", info.getMinPrice().toEngineeringString());
            bundle.putString("maxPrice", info.getMaxPrice().toEngineeringString());
            bundle.putInt("parentId", parentId);
            bundle.putInt("categoryId", categoryId);
            bundle.putBoolean("newFlag", newFlag);
            bundle.putBoolean("recommendFlag", recommendFlag);
            bundle.putBoolean("specialFlag", specialFlag);
            intent.putExtras(bundle);
            startActivity(intent);
            // Finishing after startActivity removes this screen from the back stack, so going back
            // from the detail page does not return here.
            finish();
        }
        // The key is still passed to the superclass after opening the detail page, so default key
        // handling keeps working.
        return super.onKeyDown(keyCode, event);
    }
}
