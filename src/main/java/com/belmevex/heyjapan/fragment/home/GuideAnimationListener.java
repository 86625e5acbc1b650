package com.belmevex.heyjapan.fragment.home;

import android.view.View;
import android.view.animation.Animation;

/**
 * Reveals one item around its animation: the item is made visible at start and its title is shown
 * at end. Kind 0 uses lessonItemViews; any other kind uses conversationItemViews.
 */
public final class GuideAnimationListener implements Animation.AnimationListener {
    public final int kind;
    public final MainHomeFragment fragment;
    public final int index;

    public GuideAnimationListener(MainHomeFragment fragment, int index, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                // Kind 0 does nothing when the array is null or shorter than index. The default
                // branch indexes conversationItemViews without a check.
                if (this.fragment.lessonItemViews != null && this.fragment.lessonItemViews.length > this.index) {
                    this.fragment.lessonItemViews[this.index].setVisibility(View.VISIBLE);
                }
                break;
            default:
                this.fragment.conversationItemViews[this.index].setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                if (this.fragment.lessonItemViews != null && this.fragment.lessonItemViews.length > this.index) {
                    this.fragment.lessonItemViews[this.index].showTitle();
                }
                break;
            default:
                this.fragment.conversationItemViews[this.index].animTitle();
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    private void ignoreAnimationPause(Animation animation) {
    }

    private void ignoreAnimationIdle(Animation animation) {
    }
}
