package com.pellatra.momoqueuehd.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * interfaces for Vertical gravity
 */

@Retention(RetentionPolicy.SOURCE)
public @interface VerticalGravity {
    /**
     * center
     */
    int CENTER = 0;

    /**
     * 置于上方
     */
    int ABOVE = 1;

    /**
     * 置于下方
     */
    int BELOW = 2;

    /**
     * 上对齐
     */
    int ALIGN_TOP = 3;

    /**
     * 下对齐
     */
    int ALIGN_BOTTOM = 4;
}
