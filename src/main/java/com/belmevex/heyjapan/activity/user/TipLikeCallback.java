/*
 * Handles a like toggle on the tip at pos in MoreTipsLearningActivity. The tip's like flag is
 * inverted and the tip is removed from the list. An unliked tip goes to onTipUnliked, either at
 * once or after an item animation. A newly liked tip moves to the front of the list, joins
 * likedTips, is saved as JSON under "data_tips" and is announced with an AccountUpdateEvent.
 */
package com.belmevex.heyjapan.activity.user;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.callbacks3.UpdateListener;
import com.belmevex.heyjapan.model.DataItem;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.google.gson.Gson;
import events.AccountUpdateEvent;
import app.util6.DataStore;
import app.ui.adapter2.TipListAdapter;
import app.ui.adapter2.TipViewHolder;

public final class TipLikeCallback implements UpdateListener {
    public final MoreTipsLearningActivity activity;
    public TipLikeCallback(MoreTipsLearningActivity a) { activity = a; }

    @Override
    public final void onItemUpdated(int pos, boolean isLiked, TipViewHolder holder) {
        MoreTipsLearningActivity a = activity;
        TipsLearningJSONObject.Tip tip = (TipsLearningJSONObject.Tip) a.tips.get(pos);
        tip.setLike(!isLiked);
        a.tips.remove(pos);

        if (isLiked) {
            Animation anim = AnimationUtils.loadAnimation(a, 2130772006);
            final TipsLearningJSONObject.Tip unlikedTip = tip;
            anim.setAnimationListener(new TipAnimationListener(this, unlikedTip));
            // With no holder, or when pos is the last learned position (learnedCount - 1), no
            // animation runs and onTipUnliked is called directly.
            if (holder == null || pos == a.learnedCount - 1) {
                MoreTipsLearningActivity.onTipUnliked(a, unlikedTip);
                return;
            }
            holder.itemView.startAnimation(anim);
            return;
        }

        // Example: a learnedCount of 2 becomes 3, and the label shows the string followed by 3.
        if (++a.learnedCount > 0) {
            ((TextView) a.binding.learnedText).setText(a.getString(2131952494) + " " + a.learnedCount);
        }
        a.tips.add(0, tip);
        a.likedTips.add(tip);
        DataStore.saveItem(new DataItem("data_tips", new Gson().toJson(a.likedTips)), "data_tips");
        TipListAdapter tipListAdapter = a.adapter;
        tipListAdapter.tips = a.tips;
        tipListAdapter.notifyDataSetChanged();
        AccountUpdateEvent updateEvent = new AccountUpdateEvent(3);
        org.greenrobot.eventbus.EventBus.getDefault().post(updateEvent);
        final Animation fadeInAnim = AnimationUtils.loadAnimation(a, 2130772003);
        // The fade-in is skipped for pos 0 and when there is no holder.
        if (holder != null && pos != 0) {
            holder.itemView.startAnimation(fadeInAnim);
        }
    }
}
