package app.click;

import app.ui.binding.TextTripleBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link RecyclerView.ViewHolder} giữ binding của một dòng văn bản.
 */
public final class PlainItemHolder extends RecyclerView.ViewHolder {

    public PlainItemHolder(TextTripleBinding binding) {
        // rootLayout becomes the holder's item view, the one the list adds and recycles.
        super(binding.rootLayout);
        this.binding = binding;
    }

    public final TextTripleBinding binding;
}
