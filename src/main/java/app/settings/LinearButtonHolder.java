/*
 * RecyclerView row holder for a FeatureCardsBinding whose item view is the binding root cast to
 * LinearButton. Construction fails with ClassCastException if the root is any other view type.
 */
package app.settings;

import app.ui.binding.FeatureCardsBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class LinearButtonHolder extends RecyclerView.ViewHolder {
    public final FeatureCardsBinding binding;

    public LinearButtonHolder(FeatureCardsBinding featureCardsBinding) {
        super((LinearButton) featureCardsBinding.getRoot());
        this.binding = featureCardsBinding;
    }
}
