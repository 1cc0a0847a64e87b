/*
 * Frame step for the index screen's shan icon. Each run moves it 5 px right by rewriting one
 * shared LayoutParams' left margin, then reposts itself on activity.handler, so it repeats until
 * removed from that handler.
 */
package com.brivira.car3d3view;

import android.widget.RelativeLayout;

// 在 index 页面中让闪光图标从左到右循环移动的动画，每 10 毫秒移动一次
final class ScrollAnimator implements Runnable {
	final index activity;

	ScrollAnimator(final index indexActivity) {
		activity = indexActivity;
	}

	@Override
	public final void run() {

		if (activity.flashLayoutParams == null) {
			activity.danjiWidth = activity.danjiIcon.getWidth();
			activity.flashWidth = activity.shanIcon.getWidth();
			activity.flashHeight = activity.shanIcon.getHeight();
			activity.flashLayoutParams = new RelativeLayout.LayoutParams(
					GameConfig.dpToPx(index.appContext, 55.0F), GameConfig.dpToPx(
					index.appContext, 59.0F));
		}
		if (activity.danjiWidth <= 0) {
			activity.danjiWidth = activity.danjiIcon.getWidth();
		}
		// Past the danji icon's width the position jumps to 20 dp left of zero, and the += 5 below
		// applies to that reset value too.
		activity.flashLeft = activity.flashLeft > activity.danjiWidth ? 0
				- GameConfig.dpToPx(index.appContext, 20.0F) : activity.flashLeft;
		activity.flashLeft += 5;
		activity.flashLayoutParams.leftMargin = activity.flashLeft;
		activity.shanIcon.setLayoutParams(activity.flashLayoutParams);
		activity.handler.postDelayed(this, 10L);
	}


	
}
