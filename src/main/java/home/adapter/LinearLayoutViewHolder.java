/*
 * Holds a FragmentAnswerBinding and the MultiTypeAdapter2 passed in. The binding's root is cast to
 * LinearLayout, so any other root type throws at construction.
 */
package home.adapter;

import app.adapter.MultiTypeAdapter2;
import app.ui.binding.FragmentAnswerBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearLayoutViewHolder extends RecyclerView.ViewHolder {
	public final MultiTypeAdapter2 adapter;
	public final FragmentAnswerBinding binding;

	public LinearLayoutViewHolder(MultiTypeAdapter2 adapter, FragmentAnswerBinding binding) {
		super((LinearLayout) binding.getRoot());
		this.adapter = adapter;
		this.binding = binding;
	}
}
