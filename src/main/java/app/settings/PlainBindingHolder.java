/*
 * RecyclerView row holder that uses the binding's primaryButton rather than its root as the item
 * view, and keeps the whole ButtonBinding for later binding.
 */
package app.settings;

import app.ui.binding.ButtonBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainBindingHolder extends RecyclerView.ViewHolder {
    public final ButtonBinding binding;

    public PlainBindingHolder(ButtonBinding buttonBinding) {
        super(buttonBinding.primaryButton);
        this.binding = buttonBinding;
    }
}
