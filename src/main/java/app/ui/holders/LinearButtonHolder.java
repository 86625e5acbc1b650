package app.ui.holders;

import callbacks.ValueCallback2;
import app.onboarding2.OnboardingCallback;
import app.ui.binding.ToolbarBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class LinearButtonHolder extends RecyclerView.ViewHolder {

    public final ToolbarBinding binding;

    public final ValueCallback2 itemModel;

    /**
     * toolbarBinding.b must be a LinearButton or construction throws. The callback is kept only as
     * its ValueCallback2 type.
     */
    public LinearButtonHolder(ToolbarBinding toolbarBinding, OnboardingCallback onboardingCallback) {
        super((LinearButton)toolbarBinding.getRoot());
        this.binding = toolbarBinding;
        this.itemModel = onboardingCallback;
    }
}
