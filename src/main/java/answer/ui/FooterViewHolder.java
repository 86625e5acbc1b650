/*
 * Holds the binding for a footer row in a RecyclerView. At construction it styles the row's button
 * with a task dispatcher tied to this holder.
 */
package answer.ui;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.transport.dispatch.TaskDispatcher;

import app.ui.binding.ScreenVariantBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final ScreenVariantBinding binding;

    public FooterViewHolder(ScreenVariantBinding b) {
        // The binding root must be a LinearLayout, or this cast throws ClassCastException.
        super((LinearLayout) b.getRoot());
        this.binding = b;
        ((FrameButton) b.view4).applyStyle(new TaskDispatcher(this, 14));
    }
}
