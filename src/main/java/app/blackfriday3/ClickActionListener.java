/*
 * Routes a click on a SmashFragment view to one of three actions chosen by kind: 0 calls onSmash,
 * 1 finishes with a result, and any other value tries to dismiss.
 */
package app.blackfriday3;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.coroutines.CoroutineLauncher;
import app.lesson.download2.SmashCoroutine;
import app.lesson.download2.SmashViewModel2;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;

    public final SmashFragment owner;

    public ClickActionListener(SmashFragment ownerFragment, int kind) {
        this.kind = kind;
        this.owner = ownerFragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                owner.getViewModel().onSmash();
                break;
            case 1:
                owner.finishWithResult();
                break;
            default:
                SmashViewModel2 viewModel = owner.getViewModel();
                Long l = viewModel.getLastNow();
                if (l != null) {
                    long lastNowValue = l.longValue();
                    if (!viewModel.isDismissed()) {
                        // Dismisses only when lastNow is set, not already dismissed, and the
                        // provider's value is at least 1900 past lastNow: lastNow 1000 with now
                        // 2900 qualifies, but 2899 does not.
                        if (((Number) viewModel.getNowProvider().invoke()).longValue() - lastNowValue >= 1900L) {
                            viewModel.setDismissed(true);
                            // The dismissed flag is set before the launch, so a second click
                            // cannot start the coroutine again.
                            CoroutineLauncher.launch(ViewModelKt.getViewModelScope(viewModel), null, SmashCoroutine.joinFloorAndSendBlock(viewModel), 3);
                        }
                    }
                    break;
                } else {
                    break;
                }
        }
    }
}
