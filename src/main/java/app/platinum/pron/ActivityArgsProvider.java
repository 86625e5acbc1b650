/*
 * Supplies one of two values to the pronunciation list activity, chosen by what. Case 0 launches a
 * ResumableTask for the activity's view model and returns Unit. Any other case reads the required
 * PlatinumPronListArgs from the activity intent under "extra_platinum_pron_list_args" and returns
 * them.
 */
package app.platinum.pron;

import androidx.lifecycle.ViewModelKt;

import app.helpers.AppUtils;
import belmeria.ResumableTask;

import com.belmevex.heyjapan.clean_architecture.feature.platinum_touchpoint.presentation.pron.PlatinumTouchpointPronListActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityArgsProvider implements Function0 {
    public final int what;
    public final PlatinumTouchpointPronListActivity owner;

    public ActivityArgsProvider(PlatinumTouchpointPronListActivity owner, int what) {
        this.what = what;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int i = what;
        PlatinumTouchpointPronListActivity activity = owner;
        switch (i) {
            case 0: {
                int i4 = PlatinumTouchpointPronListActivity.DEFAULT_FLAGS;
                PlatinumPronListViewModel viewModel = activity.viewModel();
                // The task runs in viewModelScope, so its lifetime follows the view model rather
                // than this call, and invoke returns right away.
                app.coroutines.CoroutineLauncher.launch(
                				ViewModelKt.getViewModelScope(viewModel),
                				null,
                				new ResumableTask(viewModel, null, 24),
                				3);
                return Unit.INSTANCE;
            }
            default: {
                int i2 = PlatinumTouchpointPronListActivity.DEFAULT_FLAGS;
                Object it =
                        AppUtils.getParcelableExtraCompat(
                                activity.getIntent(),
                                "extra_platinum_pron_list_args",
                                PlatinumPronListArgs.class);
                Object value;
                // There is no default args object: a missing or unreadable extra ends in an
                // IllegalArgumentException thrown to whoever invoked this provider.
                if (it != null) {
                    value = it;
                } else {
                    throw new IllegalArgumentException("Required value was null.");
                }
                return value;
            }
        }
    }
}
