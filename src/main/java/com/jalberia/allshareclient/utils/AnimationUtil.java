/*
 * Builds paired slide-and-fade animations for a view. The in set moves the view from a vertical
 * pixel offset back to its place while fading from transparent to opaque over 400 ms. The out set
 * does the reverse toward an offset over 200 ms. Both sets keep their end state, so a view that
 * has played the out set stays invisible and displaced until another animation runs.
 */
package com.jalberia.allshareclient.utils;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

/**
 * 创建有关动画的工具类
 * 
 */
public class AnimationUtil {
	//淡入动画的时间
	public static final int ANIMATION_IN_TIME = 400;
	//淡出动画的时间
	public static final int ANIMATION_OUT_TIME = 200;
	/**
	 * 创建淡入动画
	 * @param context 上下文环境
	 * @param startY 起始y值的位置，Y轴的正半轴表示从上到下
	 * 
	 * */
	public static Animation createInAnimation(Context context, int startY) {
		AnimationSet inSet = new AnimationSet(context, null);
		inSet.setFillAfter(true);//动画应用后停留在最后一刻

		// 从startY的位置移动到原位
		TranslateAnimation inTranslateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0, 
				TranslateAnimation.ABSOLUTE, startY, TranslateAnimation.ABSOLUTE, 0);
		// For startY = 100 the view starts 100 px below its laid-out position and reaches it as
		// the fade-in ends, since both tracks share one duration.
		inTranslateAnim.setDuration(ANIMATION_IN_TIME);// 动画效果的持续时间，单位为毫秒  
		inSet.addAnimation(inTranslateAnim);

		AlphaAnimation inAlphaAnim = new AlphaAnimation(0, 1);
		inAlphaAnim.setDuration(ANIMATION_IN_TIME);
		inSet.addAnimation(inAlphaAnim);

		return inSet;
	}

	/**
	 * 创建淡出动画
	 * @param context 上下文环境
	 * @param endY 终点y值的位置，Y轴的正半轴表示从上到下
	 * 
	 * */
	public static Animation createOutAnimation(Context context, int endY) {
		AnimationSet outSet = new AnimationSet(context, null);
		//动画应用后停留在结束刻的状态
		outSet.setFillAfter(true);
		TranslateAnimation outTranslateAnim = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
				endY);
		outTranslateAnim.setDuration(ANIMATION_OUT_TIME);
		outSet.addAnimation(outTranslateAnim);

		AlphaAnimation outAlphaAnim = new AlphaAnimation(1, 0);
		outAlphaAnim.setDuration(ANIMATION_OUT_TIME);
		outSet.addAnimation(outAlphaAnim);

		return outSet;
	}
}
