/*
 * Shows leaderboard entries as rows of R.layout.item_leaderboard, leaving out the first three
 * entries of the list. onCreateViewHolder inflates a row, looks up its six child views and wraps
 * them in a VocabScreenBinding inside a LeaderboardViewHolder. onBindViewHolder fills in rank,
 * avatar, name, duration and score for one entry. getItemCount and onBindViewHolder share the same
 * offset of three, so the list index is always the position plus three.
 */
package app.leaderboard;

import com.belmevex.heyjapan.R;
import android.view.LayoutInflater;

import app.helpers.StringHelpers;
import app.ui.binding.VocabScreenBinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.BindingHelpers;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.word_game.WordGameLeadboardJSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class LeaderboardAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is stored as given; entries at index 0 to 2 are never shown by this
     * adapter.
     */
    public final List<WordGameLeadboardJSONObject.Leaderboard> items;

    public LeaderboardAdapter(List<WordGameLeadboardJSONObject.Leaderboard> items) {
        this.items = items;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the root must be a
        // ConstraintLayout for the binding cast below.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);
        // missingId is set to each ID just before its lookup, so a null result leaves it naming
        // that view; for example, if the avatar and first label are found but not the button, the
        // exception names R.id.rank_button.
        int missingId = R.id.img_avt;
        CircleImageView avatarView = (CircleImageView) BindingHelpers.findChildViewById(view, R.id.img_avt);
        if (avatarView != null) {
            missingId = R.id.first_label_1360;
            TextView firstLabel = (TextView) BindingHelpers.findChildViewById(view, R.id.first_label_1360);
            if (firstLabel != null) {
                missingId = R.id.rank_button;
                TextButton rankButton = (TextButton) BindingHelpers.findChildViewById(view, R.id.rank_button);
                if (rankButton != null) {
                    missingId = R.id.second_label_13b3;
                    TextView secondLabel = (TextView) BindingHelpers.findChildViewById(view, R.id.second_label_13b3);
                    if (secondLabel != null) {
                        missingId = R.id.fourth_view;
                        TextView thirdLabel = (TextView) BindingHelpers.findChildViewById(view, R.id.fourth_view);
                        if (thirdLabel != null) {
                            missingId = R.id.trailing_view;
                            View extraView = BindingHelpers.findChildViewById(view, R.id.trailing_view);
                            if (extraView != null) {
                                VocabScreenBinding binding = new VocabScreenBinding((ConstraintLayout) view, avatarView,
                                        firstLabel, rankButton, secondLabel, thirdLabel, extraView);
                                return new LeaderboardViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into its full
        // resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int holderPosition) {
        // With 10 entries getItemCount is 7, so positions 0 to 6 read items 3 to 9; any position
        // past that returns early and leaves the holder unbound.
        if (holderPosition >= getItemCount()) return;

        // The first three entries are not part of this list.
        WordGameLeadboardJSONObject.Leaderboard item = items.get(holderPosition + 3);

        LeaderboardViewHolder viewHolder = (LeaderboardViewHolder) holder;
        TextView rankButton = (TextButton) viewHolder.binding.buttonView;
        CircleImageView avatarView = (CircleImageView) viewHolder.binding.leadingView;
        int ranking = item.getRanking();
        // Rankings above 999999 show the fixed text 999999+, so 1000000 and beyond all read the
        // same.
        if (ranking > 999999) rankButton.setText("999999+");
        else rankButton.setText(String.valueOf(ranking));

        // A null or empty avatar gets the default image resource; any other avatar is tested
        // against avt_1 to avt_9 in that order and mapped to a local image resource.
        if (item.getAvatar() != null && !item.getAvatar().isEmpty()) {
            String avatar = item.getAvatar();
            // An avatar string matching none of the nine goes to Glide, with the default image as
            // placeholder, fetched data cached on disk and the memory cache skipped.
            if (avatar.contains("avt_1"))
                avatarView.setImageResource(2131230926);
            else if (avatar.contains("avt_2"))
                avatarView.setImageResource(2131230927);
            else if (avatar.contains("avt_3"))
                avatarView.setImageResource(2131230928);
            else if (avatar.contains("avt_4"))
                avatarView.setImageResource(2131230929);
            else if (avatar.contains("avt_5"))
                avatarView.setImageResource(2131230930);
            else if (avatar.contains("avt_6"))
                avatarView.setImageResource(2131230931);
            else if (avatar.contains("avt_7"))
                avatarView.setImageResource(2131230932);
            else if (avatar.contains("avt_8"))
                avatarView.setImageResource(2131230933);
            else if (avatar.contains("avt_9"))
                avatarView.setImageResource(2131230934);
            else
                Glide.with(((ConstraintLayout) viewHolder.binding.rootView).getContext()).load(avatar)
                        .placeholder(2131230922).diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(true).into(avatarView);

        } else {
            avatarView.setImageResource(2131230922);
        }

        ((TextView) viewHolder.binding.textView).setText(item.getName());
        // Integer division truncates: a duration of 125999 gives time 125, so m is 2 and s is 5.
        // Values of 10 or more print as plain numbers, smaller ones go through
        // StringHelpers.concatIntString with "0". Minutes are not capped, so 6000 seconds gives m
        // 100.
        int time = item.getTestDuration() / 1000;
        int m = time / 60;
        int s = time % 60;
        String timeStr =
                (m > 9 ? String.valueOf(m) : StringHelpers.concatIntString(m, "0"))
                        + ":"
                        + (s > 9 ? String.valueOf(s) : StringHelpers.concatIntString(s, "0"));
        ((TextView) viewHolder.binding.imageView).setText(timeStr);
        ((TextView) viewHolder.binding.secondTextView).setText(String.valueOf(item.getTestScore()));
    }

    @Override
    public final int getItemCount() {
        // max with 0 keeps the count from going negative when the list has fewer than three
        // entries, so 2 entries give 0 rows rather than -1.
        int count = items.size() - 3;
        return Integer.max(count, 0);
    }
}
