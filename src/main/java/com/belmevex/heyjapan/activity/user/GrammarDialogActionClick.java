// Moved from ClickDispatcher kind 3: nothing creates this kind.
package com.belmevex.heyjapan.activity.user;

import android.view.View;

import clicks.ViewClickListener;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.grammar.GrammarDialogFragment;

public final class GrammarDialogActionClick extends ViewClickListener {
    public final Object target;

    @Override
    public final void onViewClick(View v) {
                ((GrammarDialogFragment) target).action(v);
    }

    public GrammarDialogActionClick(Object obj) {
        super();
        target = obj;
    }
}
