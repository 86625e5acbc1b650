/*
 * RecyclerView holder whose item view is the binding's rootLayout, cast to LinearButton. It keeps
 * the binding for later access to the item's views.
 */
package app.ui6;

import app.ui.binding.MultiViewBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {

    public final MultiViewBinding binding;

    public ButtonViewHolder(MultiViewBinding b) {
        super((LinearButton) b.rootLayout);
        this.binding = b;
    }

}
