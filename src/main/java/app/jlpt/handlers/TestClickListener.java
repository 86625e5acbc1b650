/*
 * Forwards clicks on test-screen views to JLPTTestActivity.action, passing the clicked view so the
 * activity can tell the views apart.
 */
package app.jlpt.handlers;

import android.view.View;

import com.belmevex.heyjapan.activity.exam.JLPTTestActivity;

import clicks.ViewClickListener;

public final class TestClickListener extends ViewClickListener {
    /**
     * Set at construction; every branch of onViewClick, default included, makes the same call, so
     * any value leads to the same action.
     */
    public final int type;
    public final JLPTTestActivity activity;

    public TestClickListener(JLPTTestActivity act, int clickType) {
        type = clickType;
        activity = act;
    }

    @Override
    public final void onViewClick(View v) {
        switch (type) {
            case 0: {
                activity.action(v);
                break;
            }
            case 1: {
                activity.action(v);
                break;
            }
            case 2: {
                activity.action(v);
                break;
            }
            case 3: {
                activity.action(v);
                break;
            }
            case 4: {
                activity.action(v);
                break;
            }
            case 5: {
                activity.action(v);
                break;
            }
            case 6: {
                activity.action(v);
                break;
            }
            case 7: {
                activity.action(v);
                break;
            }
            default: {
                activity.action(v);
                break;
            }
        }
    }
}
