/*
 * RecyclerView adapter that shows a ranking list, one row per entry in ranks. onCreateViewHolder
 * inflates a row layout, checks that each required child view exists and wraps them in a
 * FeatureScreenBinding held by RankingViewHolder. onBindViewHolder then reads a ranking entry and
 * fills that binding with the position badge, avatar, name, formatted duration and score.
 */
package app.ranking;

import app.ui.binding.FeatureScreenBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cache.CacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.word_search.WordSearchRankingJSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public final class RankingAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to WordSearchRankingJSONObject.Rank on bind. It must be
     * assigned before the list is shown, because getItemCount calls size() on it and a null list
     * throws NullPointerException.
     */
    public List ranks;

    @Override
    public final int getItemCount() {
        return ranks.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.item_rank, parent, false);
        // missingId is updated before each lookup, so when any lookup returns null it still holds
        // the ID of the first missing view, which the exception message reports.
        int missingId = R.id.img_avt;
        CircleImageView imgAvt = (CircleImageView) BindingHelpers.findChildViewById(itemView, R.id.img_avt);
        if (imgAvt != null) {
            missingId = R.id.img_rank;
            ImageView imgRank = (ImageView) BindingHelpers.findChildViewById(itemView, R.id.img_rank);
            if (imgRank != null) {
                missingId = R.id.first_label_1360;
                TextView firstText = (TextView) BindingHelpers.findChildViewById(itemView, R.id.first_label_1360);
                if (firstText != null) {
                    missingId = R.id.rank_button;
                    TextButton txtRank = (TextButton) BindingHelpers.findChildViewById(itemView, R.id.rank_button);
                    if (txtRank != null) {
                        missingId = R.id.second_label_13b3;
                        TextView secondText = (TextView) BindingHelpers.findChildViewById(itemView, R.id.second_label_13b3);
                        if (secondText != null) {
                            missingId = R.id.fourth_view;
                            TextView thirdText = (TextView) BindingHelpers.findChildViewById(itemView, R.id.fourth_view);
                            if (thirdText != null) {
                                missingId = R.id.trailing_view;
                                View extraView = BindingHelpers.findChildViewById(itemView, R.id.trailing_view);
                                if (extraView != null) {
                                    FeatureScreenBinding rankBinding = new FeatureScreenBinding((ConstraintLayout) itemView,
                                            imgAvt, imgRank, firstText, txtRank, secondText, thirdText, extraView, 21);
                                    return new RankingViewHolder(rankBinding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a child lookup failed, so a layout that drops a required view
        // fails at inflation time rather than at bind time.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RankingViewHolder viewHolder = (RankingViewHolder) holder;
        // Skips positions past the current list size, which leaves the row unchanged.
        if (position >= ranks.size()) return;
        WordSearchRankingJSONObject.Rank rank = (WordSearchRankingJSONObject.Rank) ranks.get(position);
        FeatureScreenBinding binding = viewHolder.binding;
        TextButton txtRank = (TextButton) binding.secondItem;
        ImageView imgRank = (ImageView) binding.firstItem;
        CircleImageView imgAvt = (CircleImageView) binding.firstView;

        int ranking = rank.getStt();
        // Values above 999999 are capped for display, for example 1234567 shows "999999+".
        txtRank.setText(ranking > 999999 ? "999999+" : String.valueOf(ranking));
        // Ranks 1 to 3 show a cup image and hide the number with INVISIBLE, which keeps its layout
        // space. A rank of 0 or below also enters this branch, but no case matches, so the image
        // keeps its previous resource.
        if (ranking < 4) {
            txtRank.setVisibility(View.INVISIBLE);
            imgRank.setVisibility(View.VISIBLE);
            switch (ranking) {
                case 1 -> imgRank.setImageResource(R.drawable.ic_gold_cup);
                case 2 -> imgRank.setImageResource(R.drawable.ic_silver_cup);
                case 3 -> imgRank.setImageResource(R.drawable.ic_bronze_cup);
            }
        } else {
            txtRank.setVisibility(View.VISIBLE);
            imgRank.setVisibility(View.GONE);
        }

        String url = rank.getAvatar();
        if (url == null || url.isEmpty()) {
            imgAvt.setImageResource(R.drawable.default_avt);
        } else {
            // Matching is by substring in this order, so a URL containing "avt_10" also matches
            // "avt_1" first.
            if (url.contains("avt_1")) imgAvt.setImageResource(R.drawable.avt_1);
            else if (url.contains("avt_2")) imgAvt.setImageResource(R.drawable.avt_2);
            else if (url.contains("avt_3")) imgAvt.setImageResource(R.drawable.avt_3);
            else if (url.contains("avt_4")) imgAvt.setImageResource(R.drawable.avt_4);
            else if (url.contains("avt_5")) imgAvt.setImageResource(R.drawable.avt_5);
            else if (url.contains("avt_6")) imgAvt.setImageResource(R.drawable.avt_6);
            else if (url.contains("avt_7")) imgAvt.setImageResource(R.drawable.avt_7);
            else if (url.contains("avt_8")) imgAvt.setImageResource(R.drawable.avt_8);
            else if (url.contains("avt_9")) imgAvt.setImageResource(R.drawable.avt_9);
            else {
                // Avatars not bundled as drawables are loaded over the network, showing the
                // default avatar until the load finishes and skipping Glide's memory cache.
                Glide.with(((ConstraintLayout) binding.mainView).getContext())
                        .load(url).placeholder(R.drawable.default_avt).diskCacheStrategy(CacheStrategy.PRESET).skipMemoryCache(true).into(imgAvt);
            }
        }

        ((TextView) binding.fourthView).setText(rank.getName());

        // The duration string must be a whole number of seconds, otherwise parseInt throws
        // NumberFormatException.
        int totalDuration = Integer.parseInt(rank.getTotalDuration());

        int min = totalDuration / 60;
        int sec = totalDuration % 60;

        // Pads single digits with a leading zero, for example 125 seconds gives 2 minutes and 5
        // seconds, shown as "02:05". Minutes above 99 are printed in full, so 6000 seconds shows
        // "100:00".
        String time = (min > 9 ? String.valueOf(min) : ("0" + min))
                + ":"
                + (sec > 9 ? String.valueOf(sec) : ("0" + sec));
        ((TextView) binding.secondView).setText(time);

        ((TextView) binding.thirdView).setText(String.valueOf(rank.getTotalScore()));
    }
}
