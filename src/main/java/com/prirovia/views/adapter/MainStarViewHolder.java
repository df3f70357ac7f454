/*
 * Holds the views of one browse row, looked up by ButterKnife from the row's item view.
 */
package com.prirovia.views.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirovia.R;
import com.prirovia.views.widget.view.CustomViewPager;

/**
 * Row of the browse list: the goods pager, the page text and the left/right marks.
 */
public class MainStarViewHolder extends RecyclerView.ViewHolder {

    /**
     * The fields are package-visible because ButterKnife's generated binder assigns them directly;
     * they are filled only once bind runs in the constructor.
     */
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    @BindView(R.id.tv_star_desc)
    TextView tvStarDesc;

    @BindView(R.id.view_left)
    View viewLeft;

    @BindView(R.id.view_right)
    View viewRight;

    public MainStarViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
