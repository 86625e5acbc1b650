/*
 * Handles the kick device dialog's two buttons through one callback type chosen by kind. Kind 0
 * dismisses the dialog, allowing state loss. Any other kind reads the view model's current state
 * and gathers the ids of the selected rows. It then writes an audit log line and starts a
 * coroutine in the view model's scope carrying those ids.
 */
package app.auth.listeners;


import app.callbacks3.ActionCallback;
import app.collections.CollectionUtils2;
import app.coroutines.CoroutineLauncher;
import app.logging.LogHolder;
import app.logging.Logger2;
import app.tasks.AppTaskLambda;
import auth2.AuthDeviceLimitRow;
import auth2.AuthDeviceLimitUiState;
import auth2.AuthDeviceLimitViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Button callback for the kick device dialog: one kind dismisses the dialog,
 * the other submits the selected rows when not loading and at least one is selected.
 */
public final class DismissOrSubmitTask implements ActionCallback {
    public final int kind;
    public final KickDeviceDialog owner;

    public DismissOrSubmitTask(KickDeviceDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: { // DISMISS
                this.owner.dismissAllowingStateLoss();
                return;
            }
            default: { // SUBMIT
                KickDeviceDialog dialog = this.owner;
                AuthDeviceLimitViewModel authDeviceLimitViewModel = dialog.getViewModel();
                AuthDeviceLimitUiState authDeviceLimitUiState = authDeviceLimitViewModel.getState().getValue();
                // No request starts while a load is in flight or when nothing is selected, so taps
                // during loading do nothing.
                if (authDeviceLimitUiState.isLoading || authDeviceLimitUiState.countSelected() <= 0) {
                    return;
                }
                Iterable iterable = authDeviceLimitUiState.rows;
                ArrayList arrayList = new ArrayList();
                // The first pass keeps the selected rows and the second maps them to boxed ids.
                // For example, row 7 selected and row 9 not selected give [7].
                for (Object obj : iterable) {
                    if (((AuthDeviceLimitRow) obj).selected) {
                        arrayList.add(obj);
                    }
                }
                // The size value only sets the initial capacity; the list's contents come from the
                // loop below.
                ArrayList arrayList2 = new ArrayList(CollectionUtils2.sizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList2.add(Long.valueOf(((AuthDeviceLimitRow) it.next()).id));
                }
                Logger2 logger = LogHolder.logger;
                logger.tag("AuthAudit");
                Iterable<AuthDeviceLimitRow> rows = authDeviceLimitUiState.rows;
                ArrayList arrayList3 = new ArrayList(CollectionUtils2.sizeOrDefault(rows, 10));
                for (AuthDeviceLimitRow authDeviceLimitRow : rows) {
                    arrayList3.add(authDeviceLimitRow.id + "=" + authDeviceLimitRow.selected);
                }
                // The line shows both the chosen ids and every row's id=selected pair, for example
                // userSelected=[7] (allRows=[7=true, 9=false]).
                logger.log("kickDialog submit userSelected=" + arrayList2 + " (allRows=" + arrayList3 + ")");
                // The work runs in viewModelScope, so it is tied to the view model's lifecycle
                // rather than to the dialog.
                CoroutineLauncher.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(authDeviceLimitViewModel), null, new AppTaskLambda(authDeviceLimitViewModel, (List) arrayList2, null, 14), 3);
                return;
            }
        }
    }
}
