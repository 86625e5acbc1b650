package home.adapter;

import app.ui.binding.ButtonRowBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutHolder extends RecyclerView.ViewHolder {
	public final ButtonRowBinding binding;

	public LayoutHolder(ButtonRowBinding buttonRowBinding) {
		// The row binding's root button serves as the item view that RecyclerView recycles.
		super(buttonRowBinding.getRoot());
		this.binding = buttonRowBinding;
	}
}
