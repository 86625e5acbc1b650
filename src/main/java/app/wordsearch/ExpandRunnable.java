/*
 * Runs the timed steps of the start screen's opening. Mode 0 expands the trailing view and
 * schedules a mode 1 copy of itself 300 ms later, and mode 1 starts loading the game matrix. The
 * 300 ms delay equals the height animation's duration, so loading begins once the expansion has
 * finished.
 */
package app.wordsearch;

import android.os.Handler;
import android.widget.LinearLayout;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class ExpandRunnable implements Runnable {
    public final int mode;
    public final RoundStartAnimationListener roundView;

    public ExpandRunnable(RoundStartAnimationListener roundView, int mode) {
        this.mode = mode;
        this.roundView = roundView;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                RoundStartAnimationListener host = roundView;
                WordSearchStartView view = host.startView;
                int targetHeight = (int) HeyJapanHelper.dpToPx(view.getContext(), 132.0f);
                HeyJapanHelper.animateViewHeight((LinearLayout) view.binding.trailingView, 1, targetHeight, 300);

                // The no-argument Handler uses the looper of the thread running this posted task.
                Handler handler = new Handler();
                handler.postDelayed(new ExpandRunnable(host, 1), 300L);
                break;
            }
            default: {
                WordSearchStartView v = roundView.startView;
                WordSearchStartView.loadGameMatrix(v);
                break;
            }
        }
    }
}
