/*
 * Holds a home lesson row's binding, using its root as the recycled item view, and keeps the
 * HomeLessonAdapter passed in; it sets no listeners itself.
 */
package home.adapter;

import app.ui.binding.ItemHomeLessonBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

import androidx.recyclerview.widget.RecyclerView;

public final class LinearButtonViewHolder extends RecyclerView.ViewHolder {
	public final HomeLessonAdapter adapter;
	public final ItemHomeLessonBinding binding;

	public LinearButtonViewHolder(HomeLessonAdapter homeLessonAdapter, ItemHomeLessonBinding homeCourseThirdItemBinding2) {
		super(homeCourseThirdItemBinding2.root);
		this.adapter = homeLessonAdapter;
		this.binding = homeCourseThirdItemBinding2;
	}
}
