/*
 * Shows every goods item as a page of one pager in a single list row, with a page counter and
 * left/right marks. positionIndex is the shared state: binding reads it to pick the starting page,
 * the page listener writes it, and showPage redraws the counter and marks from it.
 */
package com.prirovia.views.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prirovia.R;
import com.prirovia.model.entity.GoodsInfo;

import java.util.List;

/**
 * One row holding a pager over all the goods (ImageStarAdapter). positionIndex is the page shown:
 * set before the row is bound it picks the first page, and it follows every page change.
 */
public class ImageAdapter extends RecyclerView.Adapter<MainStarViewHolder> {

    private Context mContext;
    private List<GoodsInfo.Info> mDatas;
    private int positionIndex = 0;

    public ImageAdapter(Context context, List<GoodsInfo.Info> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public MainStarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_main_star, parent, false);
        final MainStarViewHolder holder = new MainStarViewHolder(view);
        // Added once per holder here, not in onBindViewHolder, so rebinding does not stack
        // listeners.
        holder.mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                positionIndex = position;
                showPage(holder);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MainStarViewHolder holder, int position) {
        // Each bind builds a new ImageStarAdapter, and the pager jumps to positionIndex without
        // animating.
        holder.mViewPager.setAdapter(new ImageStarAdapter(mDatas, mContext, holder.mViewPager, positionIndex));
        holder.mViewPager.setCurrentItem(positionIndex, false);
        showPage(holder);
    }

    // 页码与左右箭头
    private void showPage(MainStarViewHolder holder) {
        // With 5 goods and index 0 this shows 1/5, hides the left mark and shows the right one; at
        // index 4 it shows 5/5 and hides the right one. INVISIBLE keeps the marks' space in the
        // layout.
        holder.tvStarDesc.setText((positionIndex + 1) + "/" + mDatas.size());
        holder.viewLeft.setVisibility(positionIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.viewRight.setVisibility(positionIndex < mDatas.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // One row whenever there is data, none when the list is empty.
        return mDatas.isEmpty() ? 0 : 1;
    }

    public int getPositionIndex() {
        return positionIndex;
    }

    public void setPositionIndex(int positionIndex) {
        this.positionIndex = positionIndex;
    }
}
