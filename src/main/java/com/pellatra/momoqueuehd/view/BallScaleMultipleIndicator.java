package com.pellatra.momoqueuehd.view;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.wang.avi.Indicator;

/**
 * Three circles at the centre, each drawn at its own scale and alpha; subclasses animate them.
 */
public abstract class BallScaleMultipleIndicator extends Indicator {

    /**
     * Slots 0 to 2 hold the scale (0 to 1) and alpha (0 to 255) of each circle; subclasses write
     * them from their own animators.
     */
    protected float[] scaleFloats = new float[]{1, 1, 1};
    protected int[] alphaInts = new int[]{255, 255, 255};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Room is left at the edge for a stroke width set by a subclass.
        float radius = Math.min(getWidth(), getHeight()) / 2f - 4;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < 3; i++) {
            paint.setAlpha(alphaInts[i]);
            canvas.drawCircle(x, y, radius * scaleFloats[i], paint);
        }
    }
}
