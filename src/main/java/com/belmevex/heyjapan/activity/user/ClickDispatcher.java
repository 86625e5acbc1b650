package com.belmevex.heyjapan.activity.user;

import android.view.View;

import clicks.ViewClickListener;
import com.belmevex.heyjapan.fragment.TelveNoFragment;
import com.belmevex.heyjapan.view.question.MeanImageTextFragment;

public final class ClickDispatcher extends ViewClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onViewClick(View v) {
        // kind selects the target's type: 0 DownloadLessonActivity, 1 UpdateInfoActivity, 2
        // MeanImageTextFragment, 3 GrammarDialogFragment, any other value TelveNoFragment.
        // A target of another type makes the cast throw.
        switch (kind) {
            case 0:
                ((DownloadLessonActivity) target).onClick(v);
                return;
            // kind 1 moved to com.belmevex.heyjapan.activity.user.UpdateInfoActionClick (nothing creates it).
            case 2:
                ((MeanImageTextFragment) target).action(v);
                return;
            // kind 3 moved to com.belmevex.heyjapan.activity.user.GrammarDialogActionClick (nothing creates it).
            default:
                ((TelveNoFragment) target).onClick(v);
                return;
        }
    }

    public ClickDispatcher(Object obj, int i) {
        super();
        kind   = i;
        target = obj;
    }
}
