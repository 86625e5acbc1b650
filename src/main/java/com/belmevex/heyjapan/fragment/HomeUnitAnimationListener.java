/*
 * Drives one home unit's entrance animation: it makes homeFragment.listUnit[position] visible when
 * the animation starts and calls its animTitle when it ends, so position must be a valid index
 * into that array.
 */
package com.belmevex.heyjapan.fragment;

import android.view.View;
import android.view.animation.Animation;

class HomeUnitAnimationListener implements Animation.AnimationListener {
    final int position;
    final HomeFragment homeFragment;

    HomeUnitAnimationListener(HomeFragment homeFragment, int position) {
        this.homeFragment = homeFragment;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        homeFragment.listUnit[position].setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        homeFragment.listUnit[position].animTitle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
