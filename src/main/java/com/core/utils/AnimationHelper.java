/*
 * Defines integer commands for fragment transition animations and leaves mapping each command to
 * animation resource ids to subclasses. Paired commands share an absolute value with opposite
 * signs, such as 1 and -1 for sliding or -3 and 3 for moving in and out on the right, while zero
 * means no animation. AnimEndListener lets callers implement only the end-of-animation callback.
 */
package com.core.utils;

import android.view.animation.Animation;

/**
 * <p>
 * 该类预定义好一些动画，如果有或者自定义动画，可以在子类中实现 {@link #getFragmentAnimationResArray(int)}
 * ,由此让动画通过命令的方法与fragment绑定
 * </p>
 * <p>
 * Title: AnimationHelper
 * <p>
 * Description: 动画帮助类，框架默认封装的动画。你可以通过继承该类，新增一些自定义的动画，只需在子类中实现
 * {@link #getFragmentAnimationResArray(int) }即可
 * <p>
 */

public abstract class AnimationHelper {

    /**
     * 空动画
     */
    public static final int ANIM_NONE = 0;
    /**
     * 左右滑动动画
     */
    public static final int ANIM_SLIDING_FORWORD = 1;
    public static final int ANIM_SLIDING_BACKWORD = -1;

    /**
     * 渐隐渐现动画
     */
    public static final int ANIM_FADE_FORWORD = 2;
    public static final int ANIM_FADE_BACKWORD = -2;

    /**
     * ui平移
     */
    public static final int ANIM_TRANS_RIGHT_IN = -3;
    public static final int ANIM_TRANS_RIGHT_OUT = 3;
    public static final int ANIM_TRANS_LEFT_IN = -4;
    public static final int ANIM_TRANS_LEFT_OUT = 4;
    public static final int ANIM_TRANS_DOWN_FADE_IN = 5;
    public static final int ANIM_TRANS_UP_FADE_OUT = -5;


    /**
     * 根据选择动画的命令获取资源中的动画id，动画名称任由开发者定义，所以在使用fragment进行switchContent时，请由该方法对应好
     *
     * @param animationDirective
     * @return
     */
    public abstract int[] getFragmentAnimationResArray(int animationDirective);

    /**
     * <p>标题: AnimEndListener</p>
     * <p>描述: 动画播放监听器，只需实现动画结束时的回调</p>
     */
    public static abstract class AnimEndListener implements Animation.AnimationListener {

        /**
         * Redeclared abstract so subclasses must supply it, while the start and repeat callbacks
         * default to doing nothing.
         */
        @Override
        public abstract void onAnimationEnd(Animation animation);

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

    }
}
