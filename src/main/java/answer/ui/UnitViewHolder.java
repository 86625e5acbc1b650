/*
 * Holds a unit row's binding and a mutable countdown timer slot. At construction it styles the
 * row's frame button with a task dispatcher and registers an attach-state listener on the item
 * view.
 */
package answer.ui;

import app.listeners.AttachListener;

import app.transport.dispatch.TaskDispatcher;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LessonItemBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public final class UnitViewHolder extends RecyclerView.ViewHolder {
    /**
     * Starts null, and this class never assigns it.
     */
    public android.os.CountDownTimer timer;
    public final LessonItemBinding binding;

    public UnitViewHolder(LessonItemBinding b) {
        super((RelativeButton) b.root);
        this.binding = b;
        b.frameButton.applyStyle(new TaskDispatcher(this, 13));
        this.itemView.addOnAttachStateChangeListener(new AttachListener(this, 3));
    }
}
