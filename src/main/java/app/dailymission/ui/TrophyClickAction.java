/*
 * Runs when the button of an incomplete trophy row is pressed. For a premium trophy it reports an
 * index to the listener. Otherwise, on the mission's own day, it animates the status image and
 * opens an ActionSheetFragment. In every case it then logs a dailymission_arrow_click analytics
 * event built from the roadmap level, the mission day and the plan time. TrophyProgressListener
 * creates it and attaches it to the row's button.
 */
package app.dailymission.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AnalyticsManager;

import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.ValueListener;

import app.events.persistence.ContentMappers;

import app.sheet.ActionSheetFragment;

public final class TrophyClickAction implements ActionCallback {
    @NonNull
    public final MissionViewHolder holder;
    public final boolean locked;
    public final int trophyId;
    public final IndexListener listener;
    public final int day;
    @NonNull
    public final DailyMissionObject mission;
    public final IndexListener onClick;
    public final ValueListener callback;

    public TrophyClickAction(@NonNull MissionViewHolder holder,
                             boolean locked,
                             int trophyId,
                             IndexListener listener,
                             int day,
                             @NonNull DailyMissionObject mission,
                             IndexListener onClick,
                             ValueListener callback) {
        this.holder = holder;
        this.locked = locked;
        this.trophyId = trophyId;
        this.listener = listener;
        this.day = day;
        this.mission = mission;
        this.onClick = onClick;
        this.callback = callback;
    }

    /**
     * The branches are tested in order and at most one runs. When locked is true, only the day
     * check applies, and when no branch matches, nothing is shown but the event is still logged.
     */
    @Override
    public void execute() {
        // không cho ấn pass v1
        if (!locked && TrophyJSONObject.isTrophyPremiumV1(trophyId)) {
            if (listener != null) {
                listener.onIndexSelected(0);
            }
        } else if (!locked && TrophyJSONObject.isTrophyPremiumHalloween(trophyId)) {
            if (listener != null) {
                listener.onIndexSelected(3);
            }
        } else if (day == mission.getDay()) {
            // Neither premium case applies and the row's day equals the mission day: tabletRoot
            // gets a press-scale animation to 0.98 together with the action sheet for this trophy.
            ContentMappers.animatePressScale(
                    (ImageView) holder.binding.tabletRoot,
                    new ActionSheetFragment(holder, trophyId, onClick, callback, 1),
                    0.98F
            );
        }
        // analytics
        var params = new Bundle();

        // Levels 2 to 4 map to names. Any other value, including 1, is logged as beginners.
        var level = switch (AppPreferences.getInstance().getLevelRoadMap()){
            case 2 -> "basic";
            case 3 -> "intermediate";
            case 4 -> "fluent";
            default -> "beginners";
        };

        params.putString("level", level);

        // A mission day of 7 is logged as day7.
        params.putString("day", "day" + mission.getDay());

        var timeDefault = AppPreferences.getInstance().getTimeDefaultPlan();

        // Only 15 and 30 keep their own value; any other plan time, for example 60, is logged as
        // 45 minutes.
        String time = switch (timeDefault) {
            case 15 -> "15 minutes";
            case 30 -> "30 minutes";
            default -> "45 minutes";
        };

        params.putString("time", time);

        // Sent after every press, whichever branch above ran, or if none did.
        var analytics = AnalyticsManager.getInstance();
        analytics.trackEvent(params, "dailymission_arrow_click");
    }
}
