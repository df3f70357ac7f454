/*
 * Runs a three-column, focus-driven category screen: first-level categories, the second-level
 * categories of the focused one, and a paged grid of goods for the selected second-level row, with
 * top buttons and a next control. Focusing or clicking a first-level row rebuilds the second
 * column through categoryOneF. Selecting a second-level row goes through
 * selectCategoryRelativeLayout to categoryTwoF, which requests page 1, and showGoodsInfoData
 * appends each page's cells. postCategoryItemRelativeLayout holds the loaded second-level row and
 * feeds paging, breadcrumb highlights and goods clicks. Fixed IDs on each column's first item let
 * focus links target a column before its views exist.
 */
package com.prirovia.views.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prirovia.R;
import com.prirovia.app.PriroViaApplication;
import com.prirovia.di.components.DaggerCategoryComponent;
import com.prirovia.di.modules.CategoryModule;
import com.prirovia.model.base.BaseActivity;
import com.prirovia.model.entity.CategoryInfo;
import com.prirovia.model.entity.GoodsInfo;
import com.prirovia.model.exception.ApiException;
import com.prirovia.model.util.IdUtils;
import com.prirovia.model.util.StringUtil;
import com.prirovia.presenter.category.CategoryContract;
import com.prirovia.presenter.category.CategoryPresenter;
import com.prirovia.views.widget.layout.CategoryRelativeLayout;
import com.prirovia.views.widget.view.IconImgView;
import com.prirovia.views.widget.view.ItemImgView;
import com.prirovia.views.widget.view.NumTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoryActivity extends BaseActivity implements CategoryContract.View {

    /**
     * Filled by doPresenter through the Dagger component. It is used to request the category list,
     * each goods page and each next page.
     */
    @Inject
    CategoryPresenter categoryPresenter;

    /**
     * The three top buttons share the same focus handling. Their down focus is repointed between
     * the first category row and the first goods cell as goods load.
     */
    @BindView(R.id.index_shopping_btn)
    RelativeLayout indexShoppingBtn;

    @BindView(R.id.index_xcx_btn)
    RelativeLayout indexXcxBtn;

    @BindView(R.id.category_list_1)
    LinearLayout category_list_1;

    @BindView(R.id.category_list_2)
    LinearLayout category_list_2;

    @BindView(R.id.category_goods_list)
    GridLayout category_goods_list;

    @BindView(R.id.category_goods_next)
    RelativeLayout category_goods_next;

    @BindView(R.id.category_goods_next_img)
    ImageView category_goods_next_img;

    @BindView(R.id.index_setting_btn)
    RelativeLayout indexSettingBtn;

    @BindView(R.id.tv_number)
    NumTextView tv_number;

    //默认补充ID
    Integer category_one_default_id = 9876541;
    /**
     * Fixed ID for the first row of the second column. Every first-level row points right to it,
     * so pressing right lands on the top of whatever second-level list is shown.
     */
    Integer category_two_default_id = 9876542;
    /**
     * Fixed ID for the first goods cell of page 1. Second-level rows point right to it, and so do
     * the top buttons' down links once goods exist.
     */
    Integer goods_info_default_id = 9876543;

    /**
     * Read from the launching intent, defaulting to 0. The first-level row whose ID equals this
     * value takes focus when built.
     */
    Integer categoryIdIntent = 0;
    /**
     * Intent flags, all defaulting to false. When any is set, a flagged first-level row takes
     * focus, and during the first open the second-level row carrying a matching flag does too.
     */
    Boolean newFlagIntent = false;
    Boolean recommendFlagIntent = false;
    Boolean specialFlagIntent = false;

    //页面数据
    List<CategoryRelativeLayout> viewsItemOneList = new ArrayList<CategoryRelativeLayout>();
    /**
     * Holds only the rows of the second column now on screen. categoryOneF clears it before
     * rebuilding, so breadcrumb and focus loops never touch rows of an earlier parent.
     */
    List<CategoryRelativeLayout> viewsItemTwoList = new ArrayList<CategoryRelativeLayout>();
    /**
     * 是否是第一次
     */
    boolean openFlag = true;
    /**
     * Both flags are cleared together, once the first second-level row has been picked for initial
     * focus. After that, each rebuilt second column marks its first row and loads its goods
     * without moving focus.
     */
    boolean openFirstFlag = true;

    /**
     * Counts cells added since the last reset and is not cleared between pages. A cell whose count
     * is divisible by 3 starts a grid row, so cells 0, 3 and 6 each start one.
     */
    int goodsCellCount = 0;


    /**
     * The latest goods response. next() reads its page number and total page count to decide
     * whether another page exists.
     */
    private GoodsInfo goodsInfo;

    /**
     * The second-level row whose goods are loaded. categoryOneF sets it to null and categoryTwoF
     * sets it, so the null checks in next() and the breadcrumb resets skip work while nothing is
     * loaded.
     */
    CategoryRelativeLayout postCategoryItemRelativeLayout;

    @Override
    public void doInitView() {
        setContentView(R.layout.activity_category);
    }

    @Override
    public void doPresenter() {
        // Builds the component from a module wrapping this view and the application's network
        // component. inject() then sets categoryPresenter, which must happen before any method
        // here uses the presenter.
        DaggerCategoryComponent.builder().categoryModule(new CategoryModule(this)).netComponent(PriroViaApplication.getInstance().getNetComponent()).build().inject(this);
    }

    @Override
    public void doView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra gives 0 or false. With 0, a first-level row gets focus from this value
        // only if its category ID is 0.
        this.categoryIdIntent = intent.getIntExtra("categoryId", 0);
        this.newFlagIntent = intent.getBooleanExtra("newFlag", false);
        this.recommendFlagIntent = intent.getBooleanExtra("recommendFlag", false);
        this.specialFlagIntent = intent.getBooleanExtra("specialFlag", false);
    }

    @Override
    public void doListener() {
        // When focus reaches a top button, the breadcrumb highlights for the loaded row are
        // redrawn in both category columns. Nothing is redrawn while no row is loaded.
        indexShoppingBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //重置面包屑
                    resetCategoryOneFocus(postCategoryItemRelativeLayout);
                    resetCategoryTwoFocus(postCategoryItemRelativeLayout);
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });

        indexSettingBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //重置面包屑
                    resetCategoryOneFocus(postCategoryItemRelativeLayout);
                    resetCategoryTwoFocus(postCategoryItemRelativeLayout);
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });

        indexShoppingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, ShoppingActivity.class);
                startActivity(intent);
            }
        });
        indexSettingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });

        indexXcxBtn.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //重置面包屑
                    resetCategoryOneFocus(postCategoryItemRelativeLayout);
                    resetCategoryTwoFocus(postCategoryItemRelativeLayout);
                    v.setBackgroundResource(R.drawable.ico_top_focus);
                } else {
                    v.setBackgroundResource(0);
                }
            }
        });

        indexXcxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, XcxActivity.class);
                startActivity(intent);
            }
        });

        // Focus alone triggers next(), so pressing down onto this control loads the next page
        // without a click. A click does the same.
        category_goods_next.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    next();
                }
            }
        });

        category_goods_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    public void doHandle() {
        // Starts loading the categories. showCategoryData then builds the first column from the
        // result.
        categoryPresenter.categoryList();
    }

    @Override
    public void showCategoryData(List<CategoryInfo>categoryInfos) {
        // A null list leaves the first column empty. Rows are added in list order, and each is
        // given its index and the list size so the first and last rows get their special focus
        // links.
        if (categoryInfos != null) {
            int categoryIndex = 0;

            int size = categoryInfos.size();
            for (CategoryInfo categoryInfo : categoryInfos) {
                View categoryItemView = categoryOne(categoryInfo,size,categoryIndex);
                category_list_1.addView(categoryItemView);
                categoryIndex++;
            }
        }
    }

    /**
     * 一级分类
     *
     * @param categoryInfo
     * @return
     */
    private View categoryOne(final CategoryInfo categoryInfo, final int size, int categoryIndex) {
        // The first row takes the fixed ID, and the top buttons point down to it. Other rows get
        // IDs from IdUtils. With three categories, row 2's down link points back to row 0, so
        // focus wraps; a single row points down to itself.
        View categoryItemView = LayoutInflater.from(this).inflate(R.layout.item_category_1, null);
        final CategoryRelativeLayout categoryItemRelativeLayout = categoryItemView.findViewById(R.id.item_category_1_item);

        categoryItemRelativeLayout.setCategoryInfo(categoryInfo);
        if (categoryIndex == 0) {
            categoryItemRelativeLayout.setId(category_one_default_id);
            indexShoppingBtn.setNextFocusDownId(categoryItemRelativeLayout.getId());
            indexXcxBtn.setNextFocusDownId(categoryItemRelativeLayout.getId());
            indexSettingBtn.setNextFocusDownId(categoryItemRelativeLayout.getId());
        } else {
            categoryItemRelativeLayout.setId(IdUtils.getCategoryOneViewId());
        }

        if (size - 1 == categoryIndex) {
            categoryItemRelativeLayout.setNextFocusDownId(category_one_default_id);
        }
        // Left focus points at the row itself, so pressing left cannot leave the first column.
        categoryItemRelativeLayout.setNextFocusLeftId(categoryItemRelativeLayout.getId());
        categoryItemRelativeLayout.setNextFocusRightId(category_two_default_id);

        viewsItemOneList.add(categoryItemRelativeLayout);

        // Clears the highlight on every first-level row, marks this one, and rebuilds the second
        // column. The click listener below repeats these steps.
        categoryItemRelativeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    for (CategoryRelativeLayout categoryRelativeLayout : viewsItemOneList) {
                        categoryRelativeLayout.setBackgroundResource(0);
                    }
                    v.setBackgroundResource(R.drawable.border_category_sel_2);

                    categoryOneF((CategoryRelativeLayout) v);
                }
            }
        });

        categoryItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                for (CategoryRelativeLayout categoryRelativeLayout : viewsItemOneList) {
                    categoryRelativeLayout.setBackgroundResource(0);
                }
                v.setBackgroundResource(R.drawable.border_category_sel_2);
                categoryOneF((CategoryRelativeLayout) v);
            }
        });

        IconImgView item_category_1_icon = categoryItemView.findViewById(R.id.item_category_1_icon);
        // Flagged rows use a bundled icon. Other rows download their TV URL, and a blank URL
        // leaves the icon unset.
        if (categoryInfo.getFlag()) {
            item_category_1_icon.setImageResource(R.drawable.ico_fl_001);
        } else {
            if (StringUtil.isNotBlank(categoryInfo.getTvUrl())) {
                item_category_1_icon.download(categoryInfo.getTvUrl());
            }
        }

        TextView item_category_1_name = categoryItemView.findViewById(R.id.item_category_1_name);
        item_category_1_name.setText(categoryInfo.getName());

        // The focus request is posted, so it runs on the UI thread after the row has been added to
        // the list. A matching category ID takes precedence over the intent flags for this row.
        if (categoryIdIntent.equals(categoryInfo.getId())) {
            categoryItemRelativeLayout.post(new Runnable() {
                @Override
                public void run() {
                    categoryItemRelativeLayout.requestFocus();
                }
            });
        } else {
            if (categoryInfo.getFlag() && (newFlagIntent || recommendFlagIntent || specialFlagIntent)) {
                categoryItemRelativeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        categoryItemRelativeLayout.requestFocus();
                    }
                });
            }
        }

        return categoryItemView;
    }


    /**
     * 查询分类二
     *
     * @param categoryItemRelativeLayout
     */
    private void categoryOneF(final CategoryRelativeLayout categoryItemRelativeLayout) {
        // Clearing postCategoryItemRelativeLayout makes the next selection always reload goods,
        // because the same-row check in selectCategoryRelativeLayout is skipped. The goods grid
        // itself is cleared only when that reload happens.
        viewsItemTwoList.clear();
        postCategoryItemRelativeLayout = null;
        category_list_2.removeAllViews();
        int categoryIndex = 0;
        List<CategoryInfo> categoryInfos = categoryItemRelativeLayout.getCategoryInfo().getList();
        int size = categoryInfos.size();
        for (CategoryInfo categoryInfo : categoryInfos) {
            // The parent's view ID is passed so each second-level row can point left back to it.
            View categoryItemView = categoryTwo(categoryInfo, size, categoryIndex, categoryItemRelativeLayout.getId());
            category_list_2.addView(categoryItemView);
            categoryIndex++;
        }
    }

    /**
     * 查询分类二
     *
     * @param categoryInfo
     * @return
     */
    private View categoryTwo(final CategoryInfo categoryInfo, int size, int categoryIndex, int parentId) {
        // The ID scheme matches the first column: the first row takes the fixed ID, other rows
        // take IDs from IdUtils, and the last row's down link wraps to the first.
        View categoryItemView = LayoutInflater.from(this).inflate(R.layout.item_category_2, null);
        TextView itemCategory2Name = categoryItemView.findViewById(R.id.item_category_2_name);
        itemCategory2Name.setText(categoryInfo.getName());
        final CategoryRelativeLayout categoryItemRelativeLayout = categoryItemView.findViewById(R.id.item_category_2_item);
        categoryItemRelativeLayout.setCategoryInfo(categoryInfo);

        viewsItemTwoList.add(categoryItemRelativeLayout);

        if (categoryIndex == 0) {
            categoryItemRelativeLayout.setId(category_two_default_id);
        } else {
            categoryItemRelativeLayout.setId(IdUtils.getCategoryTwoViewId());
        }

        if (size - 1 == categoryIndex) {
            categoryItemRelativeLayout.setNextFocusDownId(category_two_default_id);
        }

        // Right goes to the first goods cell and left to the parent row. showGoodsInfoData may
        // point right back at the row itself when page 1 is empty.
        categoryItemRelativeLayout.setNextFocusRightId(goods_info_default_id);
        categoryItemRelativeLayout.setNextFocusLeftId(parentId);


        // Resets every row in the column to a plain background and blue text, then restyles this
        // row as focused and loads its goods if it differs from the loaded one.
        categoryItemRelativeLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    for (View view : viewsItemTwoList) {
                        //背景图
                        view.setBackgroundResource(0);
                        TextView item_category_2_name = view.findViewById(R.id.item_category_2_name);
                        item_category_2_name.setTextColor(Color.parseColor("#4FA6FF"));
                    }

                    selectCategoryRelativeLayout((CategoryRelativeLayout) v,true);
                }
            }
        });

        categoryItemRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (View view : viewsItemTwoList) {
                    //背景图
                    view.setBackgroundResource(0);
                    TextView item_category_2_name = view.findViewById(R.id.item_category_2_name);
                    item_category_2_name.setTextColor(Color.parseColor("#4FA6FF"));
                }

                selectCategoryRelativeLayout((CategoryRelativeLayout) v,true);
            }
        });

        //是否选中
        if (openFirstFlag) {
            // On first open, a flagged row takes focus only if it shares a flag the intent set.
            // For example, intent newFlag true with children A (new false) and B (new true)
            // focuses only B. An unflagged row takes focus only when it is first in the list.
            if (categoryInfo.getFlag() && openFlag) {
                if ((categoryInfo.getNewFlag() && newFlagIntent) || (categoryInfo.getRecommendFlag() && recommendFlagIntent) || (categoryInfo.getSpecialFlag() && specialFlagIntent)) {
                    openFlag = false;
                    openFirstFlag = false;
                    categoryItemRelativeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            categoryItemRelativeLayout.requestFocus();
                        }
                    });
                }
            } else {
                if (categoryIndex == 0) {
                    openFlag = false;
                    openFirstFlag = false;
                    categoryItemRelativeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            categoryItemRelativeLayout.requestFocus();
                        }
                    });
                }
            }
        } else {
            // After the first open, the first row is marked with the unfocused style and its goods
            // are loaded. Focus stays in the first column, so moving through first-level rows
            // previews each one's first child.
            if (categoryIndex == 0) {
                selectCategoryRelativeLayout(categoryItemRelativeLayout,false);
            }
        }
        return categoryItemView;
    }

    /**
     * When flag is true, the row gets the focused style with white text, and the first column's
     * breadcrumb is redrawn. When flag is false, the row gets the selected-but-unfocused style
     * with blue text.
     */
    private void selectCategoryRelativeLayout(CategoryRelativeLayout categoryItemRelativeLayout,boolean flag) {
        if(flag) {
            //重置面包屑
            resetCategoryOneFocus(categoryItemRelativeLayout);

            categoryItemRelativeLayout.setBackgroundResource(R.drawable.border_category_sel_2);
            TextView itemCategory2Name = categoryItemRelativeLayout.findViewById(R.id.item_category_2_name);
            itemCategory2Name.setTextColor(Color.WHITE);
        }else {
            categoryItemRelativeLayout.setBackgroundResource(R.drawable.border_category_sel);
            TextView itemCategory2Name = categoryItemRelativeLayout.findViewById(R.id.item_category_2_name);
            itemCategory2Name.setTextColor(Color.parseColor("#4FA6FF"));
        }

        if (postCategoryItemRelativeLayout != null) {
            // Returns early when this row is the loaded one, which skips the reload. Two flagged
            // rows count as the same when they share any true flag: a special row after another
            // special row keeps the grid. Other rows compare IDs, and two null IDs count as equal.
            if (categoryItemRelativeLayout.getCategoryInfo().getFlag() && postCategoryItemRelativeLayout.getCategoryInfo().getFlag()) {
                if (
                        (categoryItemRelativeLayout.getCategoryInfo().getSpecialFlag() && postCategoryItemRelativeLayout.getCategoryInfo().getSpecialFlag()) ||
                                (categoryItemRelativeLayout.getCategoryInfo().getNewFlag() && postCategoryItemRelativeLayout.getCategoryInfo().getNewFlag()) ||
                                (categoryItemRelativeLayout.getCategoryInfo().getRecommendFlag() && postCategoryItemRelativeLayout.getCategoryInfo().getRecommendFlag())
                ) {
                    return;
                }
            } else {
                Integer id = categoryItemRelativeLayout.getCategoryInfo().getId();
                Integer postId = postCategoryItemRelativeLayout.getCategoryInfo().getId();
                if (id == null ? postId == null : id.equals(postId)) {
                    return;
                }
            }
        }

        // Resetting pageNum to 1 makes the first cell of the coming response take the fixed goods
        // ID. Clearing the grid and the counters makes row starts be counted again from cell 0.
        this.pageNum = 1;

        //商品列表
        goodsCellCount = 0;
        lastRowFirstView = null;
        lastFocusedGoodsView = null;
        category_goods_list.removeAllViews();
        categoryTwoF(categoryItemRelativeLayout);
    }

    /**
     * When the given row is flagged, every flagged first-level row is highlighted. Otherwise only
     * the row whose ID equals the given row's parent ID is highlighted. Every other row is
     * cleared, and a null argument changes nothing.
     */
    private void resetCategoryOneFocus(CategoryRelativeLayout categoryItemRelativeLayout) {
        if (categoryItemRelativeLayout == null) {
            return;
        }

        for (CategoryRelativeLayout categoryRelativeLayout : viewsItemOneList) {
            if (categoryRelativeLayout.getCategoryInfo().getFlag() && categoryItemRelativeLayout.getCategoryInfo().getFlag()) {
                categoryRelativeLayout.setBackgroundResource(R.drawable.border_category_sel);
            } else {
                if (categoryRelativeLayout.getCategoryInfo().getId() != null && categoryRelativeLayout.getCategoryInfo().getId().equals(categoryItemRelativeLayout.getCategoryInfo().getParentId())) {
                    categoryRelativeLayout.setBackgroundResource(R.drawable.border_category_sel);
                } else {
                    categoryRelativeLayout.setBackgroundResource(0);
                }
            }
        }

    }

    /**
     * A second-level row is highlighted when it shares a true flag with the given row or has the
     * same non-null ID. Every other row is cleared.
     */
    private void resetCategoryTwoFocus(CategoryRelativeLayout categoryItemRelativeLayout) {
        if (categoryItemRelativeLayout == null) {
            return;
        }
        for (CategoryRelativeLayout categoryRelativeLayout : viewsItemTwoList) {
            if (
                    (categoryRelativeLayout.getCategoryInfo().getNewFlag() && categoryItemRelativeLayout.getCategoryInfo().getNewFlag())
                            || (categoryRelativeLayout.getCategoryInfo().getRecommendFlag() && categoryItemRelativeLayout.getCategoryInfo().getRecommendFlag())
                            || (categoryRelativeLayout.getCategoryInfo().getSpecialFlag() && categoryItemRelativeLayout.getCategoryInfo().getSpecialFlag())
            ) {
                categoryRelativeLayout.setBackgroundResource(R.drawable.border_category_sel);
            } else {
                if (categoryRelativeLayout.getCategoryInfo().getId() != null && categoryRelativeLayout.getCategoryInfo().getId().equals(categoryItemRelativeLayout.getCategoryInfo().getId())) {
                    categoryRelativeLayout.setBackgroundResource(R.drawable.border_category_sel);
                } else {
                    categoryRelativeLayout.setBackgroundResource(0);
                }
            }
        }
    }

    /**
     * The row is recorded before the request, so showGoodsInfoData and next() see it. The request
     * sends the parent ID, the row's ID and its three flags.
     */
    private void categoryTwoF(final CategoryRelativeLayout categoryItemRelativeLayout) {
        postCategoryItemRelativeLayout = categoryItemRelativeLayout;
        categoryPresenter.getGoodsInfo(
                pageNum,
                pageSize,
                postCategoryItemRelativeLayout.getCategoryInfo().getParentId(),
                postCategoryItemRelativeLayout.getCategoryInfo().getId(),
                postCategoryItemRelativeLayout.getCategoryInfo().getNewFlag(),
                postCategoryItemRelativeLayout.getCategoryInfo().getRecommendFlag(),
                postCategoryItemRelativeLayout.getCategoryInfo().getSpecialFlag());
    }

    /**
     * 显示商品信息
     */
    @Override
    public void showGoodsInfoData(GoodsInfo goodsInfo) {

        // Cells are appended, never cleared here, so pages build up in one grid. Only
        // selectCategoryRelativeLayout empties it.
        this.goodsInfo = goodsInfo;

        List<GoodsInfo.Info> infoList = goodsInfo.getList();
        int size = infoList.size();
        if (size > 0) {
            // One base ID is drawn per response, and each cell adds its index, so a page with base
            // B gives B, B+1, B+2 and so on. The first cell of page 1 instead takes the fixed ID,
            // and the top buttons point down to it.
            int goodsInfoViewId = IdUtils.getGoodsInfoViewId();
            int goodsIndex = 0;
            for (GoodsInfo.Info info : infoList) {
                View goodsItemView = goodsItem(info, goodsIndex);
                if(this.pageNum == 1 && goodsIndex == 0){
                    goodsItemView.setId(goods_info_default_id);
                    indexShoppingBtn.setNextFocusDownId(goodsItemView.getId());
                    indexXcxBtn.setNextFocusDownId(goodsItemView.getId());
                    indexSettingBtn.setNextFocusDownId(goodsItemView.getId());
                }else {
                    goodsItemView.setId(goodsInfoViewId + goodsIndex);
                }

                // Each row-starting cell points left to the loaded second-level row.
                // lastRowFirstView ends on the start of the bottom row: after 10 cells, that is
                // the cell counted as 9.
                if (goodsCellCount % 3 == 0) {
                    goodsItemView.setNextFocusLeftId(postCategoryItemRelativeLayout.getId());
                    lastRowFirstView = goodsItemView;
                }
                goodsCellCount++;

                // Re-points every second-level row's right link to the first goods cell. This
                // undoes the self-links set when page 1 came back empty.
                for (CategoryRelativeLayout categoryRelativeLayout : viewsItemTwoList) {
                    categoryRelativeLayout.setNextFocusRightId(goods_info_default_id);
                }

                // A focused cell gets a border and is remembered for next(). The second column's
                // breadcrumb is redrawn for the loaded row.
                goodsItemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            v.setBackgroundResource(R.drawable.border_drawable);
                            lastFocusedGoodsView = v;

                            //重置面包屑
                            resetCategoryTwoFocus(postCategoryItemRelativeLayout);
                        } else {
                            v.setBackgroundResource(0);
                        }
                    }
                });
                category_goods_list.addView(goodsItemView);
                goodsIndex++;
            }
            // After a later page, focus moves to the start of the bottom row. This takes focus off
            // the next control that triggered the load. Page 1 leaves focus where it is.
            if (lastRowFirstView != null && this.pageNum != 1) {
                lastRowFirstView.post(new Runnable() {
                    @Override
                    public void run() {
                        lastRowFirstView.requestFocus();
                    }
                });
            }
        } else {
            // With no goods on page 1, the top buttons point down to the first category. Each
            // second-level row points right to itself, so pressing right stays on that row.
            if(this.pageNum == 1){
                indexShoppingBtn.setNextFocusDownId(category_one_default_id);
                indexXcxBtn.setNextFocusDownId(category_one_default_id);
                indexSettingBtn.setNextFocusDownId(category_one_default_id);
                for (CategoryRelativeLayout categoryRelativeLayout : viewsItemTwoList) {
                    categoryRelativeLayout.setNextFocusRightId(categoryRelativeLayout.getId());
                }
            }
        }

        // Only the arrow image is hidden on the last page. The control stays focusable, and next()
        // answers it with a toast.
        if(goodsInfo.getPageNumber() >= goodsInfo.getTotalPage()) {
            category_goods_next_img.setVisibility(View.INVISIBLE);
        }else {
            category_goods_next_img.setVisibility(View.VISIBLE);
        }

    }

    View lastRowFirstView = null;
    View lastFocusedGoodsView = null;

    /**
     * Does nothing before the first goods response, or while no row is loaded (a first-level row
     * without children is focused). On the last page it shows a toast and sends focus back to the
     * last focused goods cell. Without that, focus would stay on the next control.
     */
    private void next() {
        if (goodsInfo == null || postCategoryItemRelativeLayout == null) {
            return;
        }

        if (goodsInfo.getPageNumber() >= goodsInfo.getTotalPage()) {
            Toast.makeText(CategoryActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
            if (lastFocusedGoodsView != null) {
                lastFocusedGoodsView.post(new Runnable() {
                    @Override
                    public void run() {
                        lastFocusedGoodsView.requestFocus();
                    }
                });
            }
            return;
        }
        // pageNum is raised before the request, which repeats the filters of the loaded row with
        // the new page number.
        this.pageNum++;
        categoryPresenter.getGoodsInfo(
                this.pageNum,
                pageSize,
                postCategoryItemRelativeLayout.getCategoryInfo().getParentId(),
                postCategoryItemRelativeLayout.getCategoryInfo().getId(),
                postCategoryItemRelativeLayout.getCategoryInfo().getNewFlag(),
                postCategoryItemRelativeLayout.getCategoryInfo().getRecommendFlag(),
                postCategoryItemRelativeLayout.getCategoryInfo().getSpecialFlag());
    }


    /**
     * 商品item
     *
     * @return
     */
    private View goodsItem(final GoodsInfo.Info info, int index) {
        // The click passes the flags of the row loaded when the cell was made, the row these goods
        // belong to, to GoodsInfoActivity with the goods ID.
        final CategoryInfo loaded = postCategoryItemRelativeLayout.getCategoryInfo();
        View goodsItemView = LayoutInflater.from(this).inflate(R.layout.item_category_goods, null);
        goodsItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, GoodsInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", info.getId());
                bundle.putBoolean("newFlag",loaded.getNewFlag());
                bundle.putBoolean("recommendFlag",loaded.getRecommendFlag());
                bundle.putBoolean("specialFlag",loaded.getSpecialFlag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ItemImgView category_goods_item_img = goodsItemView.findViewById(R.id.category_goods_item_img);
        // The image is loaded from the show URL. The name and price below are filled from the same
        // info record.
        category_goods_item_img.download(info.getShowUrl());

        TextView category_goods_item_name = goodsItemView.findViewById(R.id.category_goods_item_name);
        // Names of more than 12 characters become the first 12 plus "...". A 15-character name
        // shows 12 characters and the ellipsis, and exactly 12 is shown whole.
        if (info.getName().length() <= 12) {
            category_goods_item_name.setText(info.getName());
        } else {
            category_goods_item_name.setText(info.getName().substring(0, 12) + "...");
        }

        TextView category_goods_item_price = goodsItemView.findViewById(R.id.category_goods_item_price);
        // The price text is the yuan sign followed by the minimum price's toString().
        category_goods_item_price.setText("¥" + info.getMinPrice().toString());


        return goodsItemView;
    }

    @Override
    public void doHomeKeyPressed() {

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


    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the activity returns from stopped, for example after an activity started here
        // is closed. tv_number then reloads its text.
        tv_number.loadText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the view references held by both row lists.
        viewsItemOneList.clear();
        viewsItemTwoList.clear();
    }
}
