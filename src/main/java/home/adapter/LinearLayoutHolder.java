/*
 * Wraps a FragmentAnswerBinding whose root must be a LinearLayout, or the cast throws, and keeps
 * the MultiTypeAdapter2 it was given.
 */
package home.adapter;

import app.adapter.MultiTypeAdapter2;
import app.ui.binding.FragmentAnswerBinding;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearLayoutHolder extends RecyclerView.ViewHolder {
	public final MultiTypeAdapter2 adapter;
	public final FragmentAnswerBinding binding;

	public LinearLayoutHolder(MultiTypeAdapter2 adapter, FragmentAnswerBinding binding) {
		super((LinearLayout) binding.getRoot());
		this.adapter = adapter;
		this.binding = binding;
	}
}
