/*
 * Reacts to LiveData updates for OldMainActivity, with the mode choosing which stream is observed
 * and how it is handled. Mode 0 drives a challenge banner: it shows or hides the banner,
 * normalizes its message, and swaps the countdown runnable on the activity's main handler. Mode 1
 * refreshes sign-in and theme state and mode 2 opens the upgrade dialog. Mode 3 and every other
 * mode react to a purchase or restore success flag and reset it to FALSE. LiveData delivers to
 * observers on the main thread, which the direct view updates rely on.
 */
package com.belmevex.heyjapan.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.click.ClickDispatcher;
import app.dispatch7.ChallengeUiHolder;
import events.SignInEvent;
import app.support3.AppHelpers;
import app.tracking.ChoiceState;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

/**
 * Observer for LiveData changes in OldMainActivity.
 */
public final class MainLiveDataObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final OldMainActivity activity;

    public MainLiveDataObserver(OldMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                ChoiceState challengeBattle = (ChoiceState) value;
                
                Handler handler = activity.mainHandler;
                // Any exception in the steps below hides the banner instead of propagating.
                try {
                    // The previous countdown is removed first, so at most one ChallengeUiHolder
                    // stays scheduled even when the new state hides the banner.
                    if (activity.pendingRunnable != null) {
                        handler.removeCallbacks(activity.pendingRunnable);
                        activity.pendingRunnable = null;
                    }
                    // A null or expired challenge cancels the scroll animation and hides the whole
                    // banner, leaving no runnable pending.
                    if (challengeBattle == null || challengeBattle.isExpired()) {
                        activity.cancelScrollAnimation();
                        ((ConstraintLayout) activity.binding.bannerLayout).setVisibility(View.GONE);
                        return;
                    }

                    RequestManager requestManager = Glide.b(activity).e(activity);
                    // A fixed drawable resource is loaded through Glide into bannerImage before
                    // the layout is made visible.
                    requestManager.as(Drawable.class).load(Integer.valueOf(2131231699))
                            .D(activity.binding.bannerImage);
                    ((ConstraintLayout) activity.binding.bannerLayout).setVisibility(View.VISIBLE);

                    String market = challengeBattle.message;
                    // Line breaks and tabs become spaces, runs of whitespace collapse to one,
                    // three Unicode no-break or narrow space characters become plain spaces, and
                    // the ends are trimmed; e.g. "Win\r\n\tnow " becomes "Win now". A null message
                    // skips this step and is set as it is.
                    if (market != null) {
                        market = market.replaceAll("\\r\\n|\\r|\\n", " ");
                        market = market.replaceAll("\\t", " ");
                        market = market.replaceAll("\\s+", " ");
                        market = market.replaceAll("\\u00A0", " ");
                        market = market.replaceAll("\\u2007", " ");
                        market = market.replaceAll("\\u202F", " ");
                        market = market.trim();
                    }
                    activity.binding.bannerText.setText(market);
                    activity.binding.bannerText.post(
                            new androidx.media3.common.audio.PostedRunnable(6, activity, market));
                    // The new runnable is stored before posting so the next update can cancel it;
                    // it gets the challenge end time.
                    activity.pendingRunnable = new ChallengeUiHolder(activity, challengeBattle.endTime, 2);
                    handler.post(activity.pendingRunnable);
                    // One ClickDispatcher serves the scroll view, the image and the banner view,
                    // so a tap on any of them is handled the same way with this challenge.
                    ClickDispatcher clickDispatcher = new ClickDispatcher(25, activity, challengeBattle);
                    ((HorizontalScrollView) activity.binding.bannerScroll).setOnClickListener(clickDispatcher);
                    activity.binding.bannerImage.setOnClickListener(clickDispatcher);
                    activity.binding.bannerView.setOnClickListener(clickDispatcher);
                } catch (Exception e) {
                    ((ConstraintLayout) activity.binding.bannerLayout).setVisibility(View.GONE);
                }
                break;
            case 1:
                // Mode 1 ignores the observed value and uses the change only as a signal to
                // refresh sign-in and theme state.
                org.greenrobot.eventbus.EventBus.getDefault().post(new SignInEvent(2));
                AppHelpers.updateValue(null, activity.tabViewModel.selectedTab);
                activity.signInHelper.update(true);
                activity.themeViewModel.reload();
                break;
            case 2:
                Boolean showDialog = (Boolean) value;
                
                // A true value opens the upgrade dialog; false does nothing.
                if (showDialog) {
                    activity.showUpgradeDialog();
                }
                break;
            case 3:
                Boolean dismiss = (Boolean) value;
                
                if (dismiss != null && dismiss) {
                    // Resetting the flag first means the LiveData no longer holds TRUE, so an
                    // observer that later receives the current value will not show the dialog
                    // again. The FALSE delivered back here fails the check above.
                    activity.subscriptionViewModel.upgradeSuccess.setValue(Boolean.FALSE);
                    activity.promoViewModel.refresh();
                    HeyJapanHelper.showUpgradeDialog(activity, new MainActionHandler(activity, 27));
                }
                break;
            default:
                Boolean dismiss2 = (Boolean) value;
                
                if (dismiss2 != null && dismiss2) {
                    // Same reset-then-refresh sequence as mode 3, but for restoreSuccess and the
                    // restore confirmation.
                    activity.subscriptionViewModel.restoreSuccess.setValue(Boolean.FALSE);
                    activity.promoViewModel.refresh();
                    HeyJapanHelper.showRestoreSuccess(activity);
                }
                break;
        }
    }
}
