/*
 * Moves a border view onto whichever view takes focus inside one ViewGroup. attachTo registers
 * this handler for global focus changes on that group's view tree. Each change first sets the
 * opacity of the border's background. Only when the focused view is inside the group does it then
 * call every FocusListener and animate the border's translation and size. One animation runs at a
 * time: a new move cancels the old one and starts from wherever the border stopped.
 */
package com.prirovia.views.widget.border;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 焦点边框的移动：监听窗口焦点变化，焦点落在列表内时先通知 FocusListener，
 * 再以动画把边框移到新焦点视图上（动画监听器收到每次移动的开始与结束）
 */
public class MetroViewBorderHandler implements ViewTreeObserver.OnGlobalFocusChangeListener {

    /**
     * Length of each move in milliseconds.
     */
    private static final long DURATION = 200;

    public interface FocusListener {
        void onFocusChanged(View oldFocus, View newFocus);
    }

    private View mBorder;
    private ViewGroup mViewGroup;
    private Animator mAnimator;
    private List<FocusListener> mFocusListeners = new ArrayList<>();
    private List<Animator.AnimatorListener> mAnimatorListeners = new ArrayList<>();

    public MetroViewBorderHandler(View border) {
        mBorder = border;
    }

    /**
     * Package-visible; MetroViewBorderImpl.attachTo calls it after adding the border view to the
     * window.
     */
    void attachTo(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
        viewGroup.getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    public void addOnFocusChanged(FocusListener focusListener) {
        mFocusListeners.add(focusListener);
    }

    public void addAnimatorListener(Animator.AnimatorListener animatorListener) {
        mAnimatorListeners.add(animatorListener);
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // 焦点离开列表时只隐藏边框图，边框里的子视图留在原处
        boolean inGroup = isInGroup(newFocus);
        Drawable background = mBorder.getBackground();
        if (background != null) {
            // mutate() keeps the alpha change on this border's drawable instead of on other
            // drawables sharing its state.
            background.mutate().setAlpha(inGroup ? 255 : 0);
        }
        if (!inGroup) {
            return;
        }
        for (FocusListener focusListener : mFocusListeners) {
            focusListener.onFocusChanged(oldFocus, newFocus);
        }
        moveTo(newFocus);
    }

    private boolean isInGroup(View view) {
        if (view == null) {
            return false;
        }
        // Walks up the ancestors only and stops at the first parent that is not a View, so focus
        // on the group itself counts as outside.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent == mViewGroup) {
                return true;
            }
        }
        return false;
    }

    // 边框按自身内边距向外扩，使其内容区与目标视图重合
    private void moveTo(View target) {
        if (mAnimator != null) {
            // Cancelling a move still running notifies the shared animator listeners of its cancel
            // and end before the new move starts.
            mAnimator.cancel();
        }
        int[] parentLocation = new int[2];
        int[] targetLocation = new int[2];
        ((View) mBorder.getParent()).getLocationInWindow(parentLocation);
        target.getLocationInWindow(targetLocation);

        final ViewGroup.LayoutParams lp = mBorder.getLayoutParams();
        final float fromX = mBorder.getTranslationX();
        final float fromY = mBorder.getTranslationY();
        final int fromW = lp.width;
        final int fromH = lp.height;
        // Offsets are relative to the border's parent, in window coordinates, and pushed out by
        // the padding. With the parent at (0, 50), the target at (200, 150) and padding 10 on each
        // side, this gives toX 190 and toY 90, and a size 20 larger than the target in both width
        // and height.
        final float toX = targetLocation[0] - parentLocation[0] - mBorder.getPaddingLeft();
        final float toY = targetLocation[1] - parentLocation[1] - mBorder.getPaddingTop();
        final int toW = target.getWidth() + mBorder.getPaddingLeft() + mBorder.getPaddingRight();
        final int toH = target.getHeight() + mBorder.getPaddingTop() + mBorder.getPaddingBottom();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                mBorder.setTranslationX(fromX + (toX - fromX) * f);
                mBorder.setTranslationY(fromY + (toY - fromY) * f);
                lp.width = (int) (fromW + (toW - fromW) * f);
                lp.height = (int) (fromH + (toH - fromH) * f);
                mBorder.setLayoutParams(lp);
            }
        });
        for (Animator.AnimatorListener animatorListener : mAnimatorListeners) {
            animator.addListener(animatorListener);
        }
        mAnimator = animator;
        animator.start();
    }
}
