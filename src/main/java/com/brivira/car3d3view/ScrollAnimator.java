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

		// Initialised lazily on the first run, because view widths are 0 until layout has
		// happened.
		if (activity.menuLayoutParams == null) {
			activity.touchState = activity.danjiIcon.getWidth();
			activity.touchDownX = activity.shanIcon.getWidth();
			activity.touchDownY = activity.shanIcon.getHeight();
			activity.menuLayoutParams = new RelativeLayout.LayoutParams(
					GameConfig.dpToPx(index.appContext, 55.0F), GameConfig.dpToPx(
					index.appContext, 59.0F));
		}
		// Retries reading the width while the layout still reports 0.
		if (activity.touchState <= 0) {
			activity.touchState = activity.danjiIcon.getWidth();
		}
		// Once the icon passes the right edge, it wraps to 20dp left of the start. It then moves
		// 5px each tick.
		activity.slideEnd = activity.slideEnd > activity.touchState ? 0
				- GameConfig.dpToPx(index.appContext, 20.0F) : activity.slideEnd;
		activity.slideEnd += 5;
		activity.menuLayoutParams.leftMargin = activity.slideEnd;
		activity.shanIcon.setLayoutParams(activity.menuLayoutParams);
		// Reschedules itself indefinitely. Stopping it needs handler.removeCallbacks with this
		// runnable.
		activity.handler.postDelayed(this, 10L);
	}


	
}
