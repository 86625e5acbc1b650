/*
 * Carries out the completion screen's button and dialog actions on the CompleteActivity it holds,
 * choosing the action by mode. Mode 0 ends one queued step and either shows the next one or, once
 * the queue is empty, the premium dialog. Modes 1 and 2 clear the dialog flag, modes 3 and 4 close
 * the screen (3 after logging a continue event), and mode 5 opens the question screen for the same
 * lesson. Any other mode shows the medal named by the NAME intent extra. Every branch reads and
 * writes the activity's fields directly.
 */
package com.belmevex.heyjapan.activity.practice.answer;

import com.belmevex.heyjapan.activity.CompleteActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks3.ActionCallback;
import medal.MedalLayout;
import app.task.TaskRunnable;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.dialog.PremiumDialogs;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

public final class CompleteActivityTask implements ActionCallback {

    /**
     * Chooses the action in execute. Values above 5 and below 0 all take the medal branch.
     */
    public final int mode;
    public final CompleteActivity activity;

    public CompleteActivityTask(CompleteActivity completeActivity, int mode) {
        this.mode = mode;
        this.activity = completeActivity;
    }

    @Override // app.callbacks3.ActionCallback
    public final void execute() {
        int mode = this.mode;
        CompleteActivity completeActivity = this.activity;
        switch (mode) {
            case 0:
                // The processing flag is cleared before the queue check, so showNext starts with
                // it false.
                completeActivity.isProcessing = false;
                // An empty queue ends the chain with the premium dialog, called with false;
                // otherwise showNext takes the next queued item.
                if (completeActivity.queue.isEmpty()) {
                    PremiumDialogs.show(completeActivity, false);
                    return;
                } else {
                    completeActivity.showNext();
                    return;
                }
            case 1:
                // Modes 1 and 2 do the same thing: they only mark that no dialog is showing.
                completeActivity.isDialogShowing = false;
                return;
            case 2:
                completeActivity.isDialogShowing = false;
                return;
            case 3: {
                int defaultType = CompleteActivity.DEFAULT_TYPE;
                completeActivity.getClass();
                try {
                    Bundle bundle = new Bundle();
                    String str = completeActivity.lessonId;
                    // A null lesson id is logged as an empty string, so the event always carries a
                    // lesson_id value.
                    if (str == null) {
                        str = "";
                    }
                    bundle.putString("lesson_id", str);
                    bundle.putInt("unit_number", completeActivity.unitNumber);
                    AnalyticsManager.getInstanceWithContext(completeActivity).trackEvent(bundle, "unit_continue_click");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                completeActivity.finish();
                return;
            }
            case 4:
                // Mode 4 closes the screen without logging anything.
                completeActivity.finish();
                return;
            case 5: {
                int defaultType = CompleteActivity.DEFAULT_TYPE;
                completeActivity.getClass();
                // Starts the question screen for the same lesson and unit under ID and POS. This
                // screen is not finished and stays open behind it.
                Intent intent = new Intent(completeActivity, AnswerQuestionActivity.class);
                intent.putExtra("ID", completeActivity.lessonId);
                intent.putExtra("POS", completeActivity.unitNumber);
                completeActivity.startActivity(intent);
                return;
            }
            default: {
                int defaultType = CompleteActivity.DEFAULT_TYPE;
                // With no NAME extra, or an empty one, no medal is shown.
                String stringExtra = completeActivity.getIntent().getStringExtra("NAME");
                if (stringExtra == null || stringExtra.isEmpty()) {
                    return;
                }
                MedalLayout medalLayout = new MedalLayout(completeActivity, 0);
                View inflate = LayoutInflater.from(completeActivity).inflate(R.layout.item_medal_complete, null, false);
                // missingId moves along with the checks below, so if a required child view is
                // absent, the exception names the first missing one.
                int missingId = R.id.dv_left;
                if ((ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.dv_left) != null) {
                    missingId = R.id.tv_date;
                    TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_date);
                    if (textView != null) {
                        missingId = R.id.tv_medal_name;
                        if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_medal_name) != null) {
                            missingId = R.id.v_blue_light_medal;
                            if (androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.v_blue_light_medal) != null) {
                                medalLayout.addView((ConstraintLayout) inflate);
                                ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_medal_name)).setText(stringExtra);
                                // Full width, with height wrapping the medal.
                                medalLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
                                ((RelativeLayout) completeActivity.binding.medalContainer).addView(medalLayout);
                                // 4 is View.INVISIBLE, so the medal takes its place in the layout
                                // but is not drawn yet.
                                medalLayout.setVisibility(4);
                                View overlay = new MedalLayout(completeActivity);
                                // The second MedalLayout fills the whole root layout, with
                                // MATCH_PARENT for both sizes.
                                overlay.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                                ((ConstraintLayout) completeActivity.binding.rootLayout).addView(overlay);
                                // After 1000 ms on the current thread's looper, a TaskRunnable in
                                // mode 28 receives the activity, the overlay and the medal.
                                new Handler().postDelayed(new TaskRunnable(completeActivity, overlay, medalLayout, 28), 1000L);
                                return;
                            }
                        }
                    }
                }
                // Reached only when one of the checks above fails; the message carries that view's
                // resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            }
        }
    }
}
