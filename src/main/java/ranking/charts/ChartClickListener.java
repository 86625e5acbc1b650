/*
 * Click listener for UserChartsActivity, chosen by level. Levels 0 and 1 switch to the matching
 * tab. Any other level plays a press-scale animation to 0.96 with a RankDialogCallbacks bound to
 * the activity.
 */
package ranking.charts;

import android.view.View;

import app.events.persistence.ContentMappers;

import com.belmevex.heyjapan.activity.charts.UserChartsActivity;

public final class ChartClickListener implements View.OnClickListener {

    public final UserChartsActivity dialog;
    // Selects which click action this listener performs.
    public final int level;

    public ChartClickListener(UserChartsActivity dialog, int level) {
        this.level = level;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View it) {
        switch (level) {
            case 0:
                dialog.switchTab(0);
                break;
            case 1:
                dialog.switchTab(1);
                break;
            default:
                // A new callbacks object is created on each click of this kind.
                ContentMappers.animatePressScale(it, new RankDialogCallbacks(dialog), 0.96f);
                break;
        }
    }

}
