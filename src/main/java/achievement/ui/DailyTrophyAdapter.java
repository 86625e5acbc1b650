/*
 * Shows daily mission trophies as rows. onCreateViewHolder inflates the row layout, requires six
 * children and wraps them in a VocabScreenBinding held by a MissionProgressViewHolder, which also
 * preloads the fonts. onBindViewHolder asks DailyMissionManager whether the trophy is complete,
 * receiving the answer through a one-element array that a callback fills. It then sets the texts
 * and icon and applies either the pending or the completed style. A nonzero theme colour
 * color_user_mission_text replaces the completed-state text colours and tints the check icon.
 */
package achievement.ui;

import android.view.LayoutInflater;

import app.util2.ColorCompat;
import app.ui.binding.VocabScreenBinding;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.daily_mission.DailyMissionObject;
import com.belmevex.heyjapan.model.trophy.TrophyJSONObject;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.google.android.exoplayer2.analytics.AdapterRowAction;

import de.hdodenhof.circleimageview.CircleImageView;

import dailymission.DailyMissionManager;

import java.util.List;


public class DailyTrophyAdapter extends RecyclerView.Adapter {
    /**
     * May be null. Elements are cast to DailyMissionObject.Trophy at bind time.
     */
    public final List trophies;

    public DailyTrophyAdapter(List trophies) {
        this.trophies = trophies;
    }

    @Override
    public int getItemCount() {
        List list = this.trophies;
        // A null list counts as empty and gives zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List list = this.trophies;
        if (list != null && !list.isEmpty()) {
            MissionProgressViewHolder missionHolder = (MissionProgressViewHolder) holder;
            DailyMissionObject.Trophy trophy = (DailyMissionObject.Trophy) this.trophies.get(position);
            Typeface normalTypeface = missionHolder.normalTypeface;
            // The callback built below writes the completion result into this array. The read that
            // follows sees that result only if checkTrophyProgress invokes the callback before
            // returning; otherwise the value stays false and the row is drawn as pending.
            boolean[] isCompleted = {false};
            DailyMissionManager.getInstance(missionHolder.itemView.getContext()).checkTrophyProgress(trophy, new AdapterRowAction(5, missionHolder, isCompleted));
            VocabScreenBinding binding = missionHolder.binding;
            CircleImageView ivProgress = (CircleImageView) binding.buttonView;
            ImageView ivTrophy = (ImageView) binding.imageView;
            CircleImageView ivBackground = (CircleImageView) binding.leadingView;
            TextView tvTitle = (TextView) binding.secondTextView;
            TextView tvDescription = (TextView) binding.textView;
            // 8 and 0 are the platform values for View.GONE and View.VISIBLE, so the progress icon
            // is hidden once the trophy is complete.
            ivProgress.setVisibility(isCompleted[0] ? 8 : 0);
            // Both views use the same lookup. The title view gets the text for flag true and the
            // description view the text for flag false.
            tvTitle.setText(TrophyJSONObject.getTrophyTitle(missionHolder.itemView.getContext(), trophy.getId(), true));
            tvDescription.setText(TrophyJSONObject.getTrophyTitle(missionHolder.itemView.getContext(), trophy.getId(), false));
            // An OutOfMemoryError while loading the icon is swallowed, and the image view is
            // cleared, so a recycled row shows no earlier trophy's icon.
            try {
                Drawable icon = TrophyJSONObject.getTrophyImage(missionHolder.itemView.getContext(), trophy.getId());
                ivProgress.setImageDrawable(icon);
            } catch (OutOfMemoryError e) {
                ivProgress.setImageDrawable(null);
            }
            tvDescription.setTypeface(normalTypeface);
            tvDescription.setTextColor(ColorCompat.getColor(missionHolder.itemView.getContext(), R.color.grey));
            // Pending style: both texts in the password colour and normal font, the check icon
            // hidden, and a bordered progress icon. The early return keeps the completed styling
            // below from running.
            if (!isCompleted[0]) {
                tvTitle.setTextColor(ColorCompat.getColor(missionHolder.itemView.getContext(), R.color.password));
                tvTitle.setTypeface(normalTypeface);
                tvDescription.setTextColor(ColorCompat.getColor(missionHolder.itemView.getContext(), R.color.password));
                tvDescription.setTypeface(normalTypeface);
                ivTrophy.setVisibility(View.GONE);
                ivBackground.setVisibility(View.VISIBLE);
                ivProgress.setBorderWidth(4);
                ivProgress.setBorderColor(ColorCompat.getColor(missionHolder.itemView.getContext(), R.color.password));
                return;
            }
            // Completed style: green texts with a bold title, and the check icon shown over a
            // green-bordered background.
            tvTitle.setTextColor(ColorCompat.getColor(missionHolder.itemView.getContext(), R.color.green));
            tvTitle.setTypeface(missionHolder.boldTypeface);
            tvDescription.setTextColor(ColorCompat.getColor(missionHolder.itemView.getContext(), R.color.green));
            tvDescription.setTypeface(normalTypeface);
            ivTrophy.setImageResource(R.drawable.ic_check_trophy);
            ivTrophy.setVisibility(View.VISIBLE);
            ivBackground.setVisibility(View.VISIBLE);
            ivBackground.setBorderWidth(4);
            ivBackground.setBorderColor(ColorCompat.getColor(missionHolder.itemView.getContext(), R.color.green));
            // Zero counts as no theme colour and leaves the green above in place. Any other value
            // recolours both texts and tints the check icon.
            int color = AppTheme.getInstance().getColor2("color_user_mission_text");
            if (color != 0) {
                tvTitle.setTextColor(color);
                tvDescription.setTextColor(color);
                ivTrophy.setColorFilter(color);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mission_progress_item_phone, parent, false);
        // id follows the view being looked up, so the exception below names the first missing
        // child.
        int id = R.id.iv_background;
        CircleImageView ivBackground = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.iv_background);
        if (ivBackground != null) {
            id = R.id.iv_progress_icon;
            CircleImageView ivProgressIcon = (CircleImageView) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.iv_progress_icon);
            if (ivProgressIcon != null) {
                id = R.id.iv_trophy_icon;
                ImageView ivTrophyIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.iv_trophy_icon);
                if (ivTrophyIcon != null) {
                    id = R.id.pb_progress;
                    ProgressBar pbProgress = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.pb_progress);
                    if (pbProgress != null) {
                        id = R.id.tv_description;
                        TextView tvDescription = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.tv_description);
                        if (tvDescription != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(v, R.id.tv_title);
                            if (tvTitle != null) {
                                LinearLayout linearLayout = (LinearLayout) v;
                                // onBindViewHolder and MissionProgressViewHolder cast the
                                // binding's fields back to these view types, so the argument order
                                // must stay in step with the binding's fields.
                                VocabScreenBinding binding = new VocabScreenBinding(linearLayout, ivBackground, ivProgressIcon, ivTrophyIcon, pbProgress, tvDescription, tvTitle, 1);
                                MissionProgressViewHolder viewHolder = new MissionProgressViewHolder(binding);
                                return viewHolder;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        String missingId = v.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
