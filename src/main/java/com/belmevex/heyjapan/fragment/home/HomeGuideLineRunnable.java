/*
 * Posted task with two paths, fixed by the constructor used: one hands a drawable and its geometry
 * to the static j5_2.a, the other adds a thin dot view to a RelativeLayout for a HomeFragment and
 * grows it. The fragment and layout fields are stored as Object and cast back in run() according
 * to type. When the dot is grown, HomeTutorialViewTask carries the guide on by drawing a line from
 * it.
 */
package com.belmevex.heyjapan.fragment.home;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.util2.ColorCompat;

import com.inmobi.media.j5_2;

public final class HomeGuideLineRunnable implements Runnable {
	public final int type;
	public final Object fragment;
	public final int top;
	public final int height;
	public final int index;
	/**
	 * A RelativeLayout for type 0 and a Drawable for type 1.
	 */
	public final Object layout;
	public final int endMargin;

	public HomeGuideLineRunnable(HomeFragment fragment, int top, int height, int endMargin, RelativeLayout layout, int index) {
		this.type = 0;
		this.fragment = fragment;
		this.top = top;
		this.height = height;
		this.endMargin = endMargin;
		this.layout = layout;
		this.index = index;
	}

	public HomeGuideLineRunnable(j5_2 fragment, Drawable element, int top, int height, int endMargin, int index) {
		this.type = 1;
		this.fragment = fragment;
		this.layout = element;
		this.top = top;
		this.height = height;
		this.endMargin = endMargin;
		this.index = index;
	}

	@Override
	public final void run() {
		if (this.type != 0) {
			j5_2 target = (j5_2) this.fragment;
			Drawable element = (Drawable) this.layout;
			int top = this.top;
			int height = this.height;
			int endMargin = this.endMargin;
			int index = this.index;

			j5_2.a(target, element, top, height, endMargin, index);
		} else {
			HomeFragment home = (HomeFragment) this.fragment;
			RelativeLayout element = (RelativeLayout) this.layout;
			// Nothing is drawn once the fragment has lost its activity.
			if (home.activity != null) {
				View dot = new View(home.activity);
				dot.setId(2131364649);
				int dotSize = (int) HeyJapanHelper.dpToPx(home.activity, 2.0F);
				// 2 dp wide and 0 high, so expandViewQuick can grow it from nothing to
				// expandHeight.
				RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(dotSize, 0);
				// Rules 11 and 10 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_TOP.
				dotParams.addRule(11);
				dotParams.addRule(10);
				// The top margin puts the dot at top + height/2; the right margin of screen width
				// minus endMargin leaves it endMargin px from the left, e.g. width 1080 and
				// endMargin 200 give a right margin of 880.
				dotParams.setMargins(0, this.height / 2 + this.top, AppPreferences.getInstance().getWidthScreen().intValue() - this.endMargin, 0);
				dot.setLayoutParams(dotParams);
				dot.setBackgroundColor(ColorCompat.getColor(home.activity, 2131099741));
				element.addView(dot);
				// One eighth of the screen width, e.g. 135 px on a 1080 px screen.
				int expandHeight = AppPreferences.getInstance().getWidthScreen().intValue() / 8;
				HomeTutorialViewTask callback = new HomeTutorialViewTask(home, dot, element, this.index);
				HeyJapanHelper.expandViewQuick(dot, expandHeight, callback);
			}
		}
	}
}
