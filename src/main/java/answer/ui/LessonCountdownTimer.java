/*
 * Runs a countdown that ticks once per second, in one of two modes chosen by the constructor. The
 * kind field picks the branch and decides how target is cast. In mode 0 each tick writes the time
 * left as hours, minutes and seconds into a unit row's toolbar timer text, and finishing blanks
 * that text. In mode 1 ticks are ignored and the finish event is passed on to the listener.
 */
package answer.ui;

import app.dispatch10.TimerListener;

import app.ui.binding.ToolbarBinding;

import android.os.CountDownTimer;
import android.widget.TextView;

public final class LessonCountdownTimer extends CountDownTimer {
    public final int kind;
    public final Object target;

    public LessonCountdownTimer(UnitViewHolder holder, long durationMs) {
        super(durationMs, 1000L);
        kind = 0;
        target = holder;
    }

    public LessonCountdownTimer(long durationMs, TimerListener listener) {
        super(durationMs, 1000L);
        kind = 1;
        target = listener;
    }

    private void ignoreTick(long remainingMs) {
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0:
                ((TextView) ((ToolbarBinding) ((UnitViewHolder) target).binding.toolbar).timerText).setText("");
                return;
            default:
                ((TimerListener) target).onFinish();
                return;
        }
    }

    @Override
    public final void onTick(long remainingMs) {
        switch (kind) {
            case 0: {
                // For 3,725,000 ms this gives 1 hour, 2 minutes and 5 seconds, because each modulo
                // step strips the whole hours or minutes before the division.
                long hours = remainingMs / 3600000L;
                long minutes = (remainingMs % 3600000L) / 60000L;
                long seconds = (remainingMs % 60000L) / 1000L;
                UnitViewHolder holder = (UnitViewHolder) target;
                TextView timerText = (TextView) ((ToolbarBinding) holder.binding.toolbar).timerText;
                timerText.setText(String.format(
                        holder.itemView.getContext().getString(2131953930),
                        hours,
                        minutes,
                        seconds));
                return;
            }
            default:
                return;
        }
    }
}
