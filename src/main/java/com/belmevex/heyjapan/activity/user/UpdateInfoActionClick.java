// Moved from ClickDispatcher kind 1: nothing creates this kind.
package com.belmevex.heyjapan.activity.user;

import android.view.View;

import clicks.ViewClickListener;

public final class UpdateInfoActionClick extends ViewClickListener {
    public final Object target;

    @Override
    public final void onViewClick(View v) {
                ((UpdateInfoActivity) target).action(v);
    }

    public UpdateInfoActionClick(Object obj) {
        super();
        target = obj;
    }
}
