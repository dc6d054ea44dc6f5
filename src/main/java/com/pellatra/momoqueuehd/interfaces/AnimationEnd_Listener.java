/*
 * One callback, invoked with the Animator when an animation ends.
 */
package com.pellatra.momoqueuehd.interfaces;

import android.animation.Animator;

/**
 * 动画结束后接口
 */

public interface AnimationEnd_Listener {

    void onAnimationEnd(Animator animation);
}
