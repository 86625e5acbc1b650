/*
 * Binds a list of achievement groups into rows. Each row shows the group's type as its title,
 * lists the group's trophies in an inner RecyclerView through a nested TrophyAdapter, and shows a
 * completed/total count. onCreateViewHolder inflates the row, looks up three required child views
 * and wraps them in a binding that an AchievementViewHolder holds. onBindViewHolder then fills
 * that binding, passing the language code, listener and expanded flag unchanged to each nested
 * adapter.
 */
package achievement.ui;

import android.view.LayoutInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.TrophyAdapter;
import app.callbacks3.IndexToggleListener;
import app.ui.binding.HomeLearningDownloadBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.AchieveObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;

import java.util.ArrayList;
import java.util.List;


public class AchievementAdapter extends RecyclerView.Adapter {
    /**
     * Raw list: each element is cast to AchieveObject at bind time, so any other element type
     * fails with ClassCastException.
     */
    public final ArrayList achievements;
    public final boolean expanded;
    public final IndexToggleListener host;
    public final String languageCode;

    public AchievementAdapter(ArrayList achievements, String languageCode, IndexToggleListener host, boolean expanded) {
        this.achievements = achievements;
        this.languageCode = languageCode;
        this.host = host;
        this.expanded = expanded;
    }

    @Override
    public int getItemCount() {
        return this.achievements.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end of the list leaves the row as it was.
        if (position < this.achievements.size()) {
            AchieveObject achieve = (AchieveObject) this.achievements.get(position);
            AchievementViewHolder viewHolder = (AchievementViewHolder) holder;
            HomeLearningDownloadBinding binding = viewHolder.binding;
            ((TextView) binding.hlHomeBottomDownloadTitle).setText(achieve.getType());
            List<TrophyJSONObject> listTrophy = achieve.getTrophyList();
            // The holder's own adapter supplies the settings for the nested adapter; that is the
            // adapter that created the holder.
            AchievementAdapter owner = viewHolder.adapter;
            // A fresh TrophyAdapter is set on every bind, so a recycled row never keeps the
            // previous group's trophies.
            TrophyAdapter trophyAdapter = new TrophyAdapter(listTrophy, true, owner.languageCode, owner.host, owner.expanded);
            ((RecyclerView) binding.hlHomeBottomDownloadImg).setAdapter(trophyAdapter);
            // Despite the names, total counts completed trophies (current >= total) and act counts
            // all of them. For example, trophies at 5/5, 2/5 and 7/5 give total 2 and act 3, shown
            // as "2/3"; an empty list shows "0/0".
            int total = 0;
            int act = 0;
            for (TrophyJSONObject trophy : listTrophy) {
                if (trophy.getCurrent() >= trophy.getTotal()) {
                    total++;
                }
                act++;
            }
            String text = total + "/" + act;
            ((TextView) binding.hlHomeBottomDownloadProgressBar).setText(text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_learning_download, parent, false);
        // id follows the child being looked up, so the exception below names the first one that is
        // missing.
        int id = R.id.icon;
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.icon);
        if (recyclerView != null) {
            id = R.id.progress_bar;
            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.progress_bar);
            if (textView != null) {
                id = R.id.title;
                TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.title);
                if (textView2 != null) {
                    RelativeLayout rootView = (RelativeLayout) v;
                    HomeLearningDownloadBinding binding = new HomeLearningDownloadBinding(rootView, recyclerView, textView, textView2, 29);
                    return new AchievementViewHolder(this, binding);
                }
            }
        }
        // Reached only when a required child lookup returned null.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
