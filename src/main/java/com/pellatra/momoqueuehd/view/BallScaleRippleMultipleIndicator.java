/*
 * Draws three outline rings that each grow from zero to full size while their alpha rises from 0
 * to 255, staggered so a new ring starts every 200 ms. It reuses the parent indicator's drawing
 * and its scaleFloats and alphaInts arrays, only switching the paint to a 3-pixel stroke and
 * supplying its own animators.
 */
package com.pellatra.momoqueuehd.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class BallScaleRippleMultipleIndicator extends BallScaleMultipleIndicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        super.draw(canvas, paint);
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        // Start delays stagger the rings by 200 ms within each 1000 ms cycle; the loop bound of 3
        // must not exceed this array's length.
        long[] delays = new long[]{0, 200, 400};

        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(0f, 1f);
            scaleAnim.setInterpolator(new LinearInterpolator());
            scaleAnim.setDuration(1000);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            // Each update writes only slot index, a final copy of i, then requests a redraw; for
            // example ring 1 halfway through its cycle has scale 0.5 and alpha 127.
            addUpdateListener(scaleAnim,  new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scaleFloats[index] = (float) animation.getAnimatedValue();
                    postInvalidate();
                }

            });
            scaleAnim.setStartDelay(delays[i]);

            ValueAnimator alphaAnim = ValueAnimator.ofInt(0, 255);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.setDuration(1000);
            alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
            addUpdateListener(alphaAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    alphaInts[index] = (Integer) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            alphaAnim.setStartDelay(delays[i]);

            // Two animators per ring, six in all, in scale-then-alpha order for rings 0, 1 and 2.
            animators.add(scaleAnim);
            animators.add(alphaAnim);
        }

        return animators;
    }
}
