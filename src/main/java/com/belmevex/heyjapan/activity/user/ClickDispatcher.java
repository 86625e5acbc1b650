package com.belmevex.heyjapan.activity.user;

import android.view.View;

import clicks.ViewClickListener;
import com.belmevex.heyjapan.fragment.TelveNoFragment;
import com.belmevex.heyjapan.fragment.question.MeanImageTextFragment;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.grammar.GrammarDialogFragment;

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
            case 1:
                ((UpdateInfoActivity) target).action(v);
                return;
            case 2:
                ((MeanImageTextFragment) target).action(v);
                return;
            case 3:
                ((GrammarDialogFragment) target).action(v);
                return;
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
