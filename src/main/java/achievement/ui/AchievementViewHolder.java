/*
 * Holds a row's binding and the adapter that created it. The constructor prepares the inner trophy
 * list once per holder: it turns nested scrolling off and attaches a LinearLayoutManager, so each
 * bind only has to swap the adapter.
 */
package achievement.ui;

import app.ui.binding.HomeLearningDownloadBinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AchievementViewHolder extends RecyclerView.ViewHolder {
    public final HomeLearningDownloadBinding binding;
    public final AchievementAdapter adapter;

    public AchievementViewHolder(AchievementAdapter adapter, HomeLearningDownloadBinding binding) {
        super((RelativeLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
        ((RecyclerView) binding.hlHomeBottomDownloadImg).setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(((RelativeLayout) binding.root).getContext());
        ((RecyclerView) binding.hlHomeBottomDownloadImg).setLayoutManager(layoutManager);
    }
}
