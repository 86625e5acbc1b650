/*
 * Flow collector that, on each emission, either starts a silent refresh of VocabHubViewModel or
 * marks it stale; the emitted value is not read. While a load job is active, only stale is set.
 * Otherwise a refresh runs only when the current state is BelmeRiaContent.
 */
package belmeria;

public final class SilentSessionCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final int kind;
    public final VocabHubViewModel viewModel;

    public SilentSessionCollector(VocabHubViewModel vocabHubViewModel, int i) {
        this.kind = i;
        this.viewModel = vocabHubViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.kind) {
            case 0: {
                VocabHubViewModel hub = this.viewModel;
                // A null or finished job both count as idle.
                kotlinx.coroutines.Job job = hub.loadJob;
                if (job == null || !job.isActive()) {
                    // Any state that is not BelmeRiaContent skips the refresh.
                    Object value = hub.uiState.getValue();
                    BelmeRiaContent belmeRiaContent = value instanceof BelmeRiaContent ? (BelmeRiaContent) value : null;
                    if (belmeRiaContent != null) {
                        hub.refresh(RefreshMode.SILENT, false);
                    }
                    break;
                } else {
                    hub.stale = true;
                    break;
                }
            }
            // Non-zero kinds differ from case 0 only by also requiring isFromCache(), so content
            // not from cache is not refreshed here.
            default: {
                VocabHubViewModel hub = this.viewModel;
                kotlinx.coroutines.Job job = hub.loadJob;
                if (job == null || !job.isActive()) {
                    Object value2 = hub.uiState.getValue();
                    BelmeRiaContent belmeRiaContent2 = value2 instanceof BelmeRiaContent ? (BelmeRiaContent) value2 : null;
                    if (belmeRiaContent2 != null && belmeRiaContent2.isFromCache()) {
                        hub.refresh(RefreshMode.SILENT, false);
                        break;
                    }
                } else {
                    hub.stale = true;
                    break;
                }
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
