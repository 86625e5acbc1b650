/*
 * Animation listener that TipLikeCallback attaches when a tip is unliked. When the animation ends
 * it calls MoreTipsLearningActivity.onTipUnliked with the owner's activity and the captured tip;
 * start and repeat do nothing.
 */
package com.belmevex.heyjapan.activity.user;

import android.view.animation.Animation;

import com.belmevex.heyjapan.model.TipsLearningJSONObject;

public final class TipAnimationListener implements Animation.AnimationListener {
    public final TipLikeCallback owner;
    public final TipsLearningJSONObject.Tip tip;

    public TipAnimationListener(TipLikeCallback o, TipsLearningJSONObject.Tip t) {
        owner = o;
        tip   = t;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The activity comes from the owning callback, not from a field of this listener.
        MoreTipsLearningActivity a = owner.activity;
        TipsLearningJSONObject.Tip t   = tip;
        MoreTipsLearningActivity.onTipUnliked(a, t);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) { }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
