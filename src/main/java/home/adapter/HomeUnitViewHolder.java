/*
 * Holds an image-pair row binding and sends clicks on its right image to a ClickActionHandler
 * built with code 26, this holder and the adapter.
 */
package home.adapter;

import app.adapter.ClickActionHandler;
import app.adapter.MultiTypeAdapter;
import app.ui.binding.ImagePairBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class HomeUnitViewHolder extends RecyclerView.ViewHolder {
	public final ImagePairBinding binding;

	public HomeUnitViewHolder(MultiTypeAdapter adapter, ImagePairBinding layoutImagePairItemBinding2) {
		super(layoutImagePairItemBinding2.rootView);
		this.binding = layoutImagePairItemBinding2;
		final int i = 26;
		layoutImagePairItemBinding2.rightImage.setOnClickListener(new ClickActionHandler(i, this, adapter));
	}
}
