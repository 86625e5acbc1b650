/*
 * Holds one row's VocabScreenBinding; the binding's root, which must be a RelativeButton, becomes
 * the holder's itemView.
 */
package app.conversation.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.VocabScreenBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public final class TopicViewHolder extends RecyclerView.ViewHolder {

  public TopicViewHolder(VocabScreenBinding binding) {
    super((RelativeButton) binding.rootView);
    this.binding = binding;
  }

  public final VocabScreenBinding binding;
}
