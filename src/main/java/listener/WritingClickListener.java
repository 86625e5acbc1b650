package listener;

import android.view.View;

import com.belmevex.heyjapan.activity.practice.WritingActivity;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener that WritingActivity_ViewBinding sets on each bound button; index is the
 * button's place in the binding (speaker, check, show, erase, handwrite, question layout, back).
 * Every click goes to the activity's action(View).
 */
public final class WritingClickListener extends DebouncingOnClickListener {
    public final WritingActivity target;
    public final int index;

    public WritingClickListener(WritingActivity target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void doClick(View view) {
        target.action(view);
    }
}
