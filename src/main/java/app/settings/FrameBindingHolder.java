/*
 * RecyclerView row holder whose item view is the ToolbarBinding root cast to FrameLayout, so any
 * other root type fails with ClassCastException at construction.
 */
package app.settings;

import app.ui.binding.ToolbarBinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameBindingHolder extends RecyclerView.ViewHolder {
    public final ToolbarBinding binding;

    public FrameBindingHolder(ToolbarBinding toolbarBinding) {
        super((FrameLayout) toolbarBinding.getRoot());
        this.binding = toolbarBinding;
    }
}
