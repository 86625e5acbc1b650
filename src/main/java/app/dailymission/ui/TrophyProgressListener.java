/*
 * Receives a trophy's progress as current and max and updates one row with it: the progress bar
 * percentage, the status icon, and whether the row's button has a click action. Incomplete
 * trophies get a TrophyClickAction built from this listener's fields, so the listeners and flags
 * given here reach the click handling unchanged.
 */
package app.dailymission.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;

import app.callbacks3.IndexListener;
import app.callbacks3.ProgressListener;
import app.callbacks3.ValueListener;

import app.util2.ColorCompat;

public final class TrophyProgressListener implements ProgressListener {
    @NonNull
    public final MissionViewHolder holder;
    public final DailyMissionObject.Trophy trophy;
    public final Context context;
    public final boolean locked;
    public final int trophyId;
    /**
     * Becomes TrophyClickAction's listener, which is called with an index for premium trophies.
     */
    public final IndexListener onUnlock;
    public final int day;
    public final DailyMissionObject mission;
    public final IndexListener onClick;
    public final ValueListener onResult;

    public TrophyProgressListener(@NonNull MissionViewHolder holder,
                                  DailyMissionObject.Trophy trophy,
                                  Context context,
                                  boolean locked,
                                  int trophyId,
                                  IndexListener onUnlock,
                                  int day,
                                  DailyMissionObject mission,
                                  IndexListener onClick,
                                  ValueListener onResult) {
        this.holder = holder;
        this.trophy = trophy;
        this.context = context;
        this.locked = locked;
        this.trophyId = trophyId;
        this.onUnlock = onUnlock;
        this.day = day;
        this.mission = mission;
        this.onClick = onClick;
        this.onResult = onResult;
    }

    @Override
    public void onRangeChanged(int current, int max) {
        // A max of 0 never counts as complete, even when current is 0; 5 of 5 is complete.
        var completed = max > 0 && current >= max;

        var progressBar = (ProgressBar) holder.binding.progressView;
        var progressButton = (LinearButton) holder.binding.buttonRoot;

        // An integer percent, rounded down: 2 of 3 gives 66. It is 0 when the trophy's total or
        // max is 0.
        var percent = trophy.getTotal() == 0 || max == 0 ? 0 : (current * 100 / max);
        progressBar.setProgress(percent);

        // Drawable resource id for the incomplete state, replaced below when the trophy is
        // complete.
        var icon = 2131231324;

        if (completed) {
            icon = 2131231285;
        }

        ((ImageView) holder.binding.tabletRoot)
                .setImageDrawable(ColorCompat.getDrawable(context, icon));


        // A completed trophy has no click action. Otherwise applyStyle attaches a fresh
        // TrophyClickAction each time progress arrives.
        if (completed) {
            progressButton.setOnClickListener(null);
        } else {
            progressButton.applyStyle(new TrophyClickAction(
                    holder,
                    locked,
                    trophyId,
                    onUnlock,
                    day,
                    mission,
                    onClick,
                    onResult
            ));
        }
    }
}
