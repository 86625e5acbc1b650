package home.adapter;

import app.ui.binding.ButtonRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutHolder extends RecyclerView.ViewHolder {
	public final ButtonRowBinding binding;

	public LayoutHolder(ButtonRowBinding buttonRowBinding) {
		// The action button itself serves as the item view that RecyclerView recycles.
		super(buttonRowBinding.actionButton);
		this.binding = buttonRowBinding;
	}
}
