/*
 * Starts the given animation on tv_switch, taking the activity from the holder's view field; if
 * that view is not a Practice2ConversationActivity, the cast throws ClassCastException.
 */
package com.belmevex.heyjapan.activity.conversation;

import app.conversation.ChatAnimationListener;

import android.view.animation.Animation;

public final class SwitchAnimationStarter implements Runnable {
    public final ChatAnimationListener holder;
    public final Animation animation;

    public SwitchAnimationStarter(ChatAnimationListener holder, Animation animation) {
        this.holder = holder;
        this.animation = animation;
    }

    @Override
    public final void run() {
        // The cast happens inside run(), when the task executes, not when it is created.
        Practice2ConversationActivity conversationActivity = (Practice2ConversationActivity) holder.view;
        conversationActivity.tv_switch.startAnimation(animation);
    }
}
