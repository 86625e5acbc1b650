package dailymission;

import app.callbacks3.ProgressListener;

/**
 * Sums the progress reports of one side of a daily mission for calculatePercent.
 * kind 0 (lessons): adds the reported units to progress and the target to total.
 * kind 1 (trophies): each report counts 1 in total, and 1 in progress when it is done (both
 * numbers positive and current at or past the goal), as DailyMissionHelper counts them.
 */
public final class ProgressCounter implements ProgressListener {
    public final int[] progress;
    public final int[] total;
    public final int kind;

    public ProgressCounter(int[] progress, int[] total, int kind) {
        this.progress = progress;
        this.total = total;
        this.kind = kind;
    }

    @Override
    public void onRangeChanged(int current, int max) {
        if (kind == 0) {
            progress[0] += current;
            total[0] += max;
        } else {
            if (current > 0 && max > 0 && current >= max) progress[0]++;
            total[0]++;
        }
    }
}
