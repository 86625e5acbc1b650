package app.ui.holders;

import app.coroutines.SwitchLambda;
import app.ui.binding.BelmeRiaBinding2;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FrameBindingHolder extends RecyclerView.ViewHolder {

    public final BelmeRiaBinding2 binding;

    public final SwitchLambda itemModel;

    public FrameBindingHolder(BelmeRiaBinding2 belmeRiaBinding2, SwitchLambda switchLambda5) {
        // The binding's root must be a FrameLayout. Any other root type fails this cast with
        // ClassCastException when the holder is built.
        super((FrameLayout)belmeRiaBinding2.getRoot());
        this.binding = belmeRiaBinding2;
        this.itemModel = switchLambda5;
    }
}
