/*
 * ViewPager adapter with one page per GoodsInfo.Info item. Each page inflates an item layout and
 * shows the item's image, name and minimum price. Tapping the image opens GoodsInfoActivity with
 * the item's fields packed into extras. The page whose index equals the given position asks for
 * focus once it is attached.
 */
package com.prirovia.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.prirovia.R;
import com.prirovia.model.entity.GoodsInfo;
import com.prirovia.views.activity.GoodsInfoActivity;
import com.prirovia.views.widget.view.BrowseImageView;
import com.prirovia.views.widget.view.CustomViewPager;

import java.util.List;

public class ImageStarAdapter extends PagerAdapter {

    /**
     * These three fields are reassigned on every instantiateItem, so they refer only to the most
     * recently created page.
     */
    private BrowseImageView mImageView;
    private TextView mTvTitle, mTvPrice;
    private List<GoodsInfo.Info> mDatas = null;
    private Context mContext;
    private CustomViewPager mViewPager;
    /**
     * A null value means no page requests focus.
     */
    private Integer positionIndex = null;


    public ImageStarAdapter(List<GoodsInfo.Info> datas, Context context, CustomViewPager viewPager, Integer position) {
        mDatas = datas;
        mContext = context;
        mViewPager = viewPager;
        positionIndex = position;
    }


    @Override
    public int getCount() {
        // The page count follows the list size, so an empty list gives no pages.
        return mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The info is captured as final so the click listener below sends this page's item, not
        // whichever page was built last.
        final GoodsInfo.Info info = mDatas.get(position);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_image_item, container, false);
        mImageView = view.findViewById(R.id.iv_star_item);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvPrice = view.findViewById(R.id.tv_price);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GoodsInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", info.getId());
                bundle.putString("name", info.getName());
                bundle.putString("thumbUrl", info.getThumbUrl());
                bundle.putString("showUrl", info.getShowUrl());
                bundle.putString("imageUrl", info.getImageUrl());
                // Prices travel as strings in the extras, under the keys "minPrice" and
                // "maxPrice".
                bundle.putString("minPrice", info.getMinPrice().toEngineeringString());
                bundle.putString("maxPrice", info.getMaxPrice().toEngineeringString());
                bundle.putInt("parentId", info.getParentId());
                bundle.putInt("categoryId", info.getCategoryId());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        mImageView.download(info.getShowUrl());
        mTvTitle.setText(info.getName());
        // The label shows only the minimum price, for example "¥12.5" when getMinPrice() prints as
        // 12.5.
        mTvPrice.setText("¥" + info.getMinPrice().toString());
        // The null check comes first because comparing with an int unboxes positionIndex, and a
        // null would throw. For example, with positionIndex 2, only the page at position 2 posts
        // the focus request.
        if (positionIndex != null && position == positionIndex) {
            // Posting waits until the view has been added to the container below, since a detached
            // view cannot take focus.
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setFocusable(true);
                    view.requestFocus();
                }
            });
        }

        container.addView(view);
        // The view itself serves as the page key, and both destroyItem and isViewFromObject depend
        // on that.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key.
        return view == object;
    }
}
