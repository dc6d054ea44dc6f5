package com.pellatra.momoqueuehd.interfaces;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * interfaces for Horizontal gravity
 */

@Retention(RetentionPolicy.SOURCE)
public @interface HorizontalGravity {
    /**
     * center
     */
    int CENTER = 0;

    /**
     * 偏左
     */
    int LEFT = 1;

    /**
     * 偏右
     */
    int RIGHT = 2;

    /**
     * 左对齐
     */
    int ALIGN_LEFT = 3;

    /**
     * 右对齐
     */
    int ALIGN_RIGHT = 4;
}
