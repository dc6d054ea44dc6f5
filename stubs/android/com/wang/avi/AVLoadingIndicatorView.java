/*
 * Stand-in for com.wang.avi.AVLoadingIndicatorView of the AVLoadingIndicatorView library, which
 * no package registry reachable here serves. Written from how the project uses it: inflated from
 * loading_view.xml (id liv_load) and started with show(). It always draws the project's
 * BallScaleRippleMultipleIndicator, the one indicator the app uses, and runs its animators while
 * the view is attached to a window.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.pellatra.momoqueuehd.view.BallScaleRippleMultipleIndicator;

public class AVLoadingIndicatorView extends View {
    private static final int DEFAULT_SIZE_DP = 48;

    private final Indicator indicator;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicator = new BallScaleRippleMultipleIndicator();
        indicator.setCallback(this);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        indicator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animators repeat forever, so they are stopped once the dialog is gone.
        indicator.stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        indicator.setBounds(0, 0, w - getPaddingLeft() - getPaddingRight(),
                h - getPaddingTop() - getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        indicator.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == indicator || super.verifyDrawable(who);
    }
}
