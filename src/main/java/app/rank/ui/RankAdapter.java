/*
 * Fills a RecyclerView leaderboard from a list of ObjectRankUser.Rank items. onCreateViewHolder
 * inflates item_rank, looks up each required child, and wraps them in a ScreenBinding2 held by a
 * RankViewHolder; onBindViewHolder then writes one item into that binding. Binding reads the
 * adapter's mutable fields at bind time: showExperience chooses experience or achievement scores,
 * period chooses the daily, monthly or overall figure, userRankIndex and userName mark the current
 * user's row, and topRankLimit decides which ranks get a medal image instead of a number. Rows
 * with typeView -1 become dashed placeholders, and other rows pass the listener and item to the
 * content view through an ActionDispatcher.
 */
package app.rank.ui;

import android.view.LayoutInflater;


import app.lesson.roadmap.ActionDispatcher;

import app.ui.binding.ScreenBinding2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.callbacks3.ValueListener;

import fonts.FontLoader;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.BindingHelpers;
import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.model.rank_user.ObjectRankUser;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public final class RankAdapter extends RecyclerView.Adapter {
    /**
     * Final, unlike the display settings; each populated row passes it, together with that row's
     * item, into the ActionDispatcher given to the content view.
     */
    public final ValueListener listener;
    /**
     * Raw list whose elements are cast to ObjectRankUser.Rank when bound; rows already on screen
     * keep their old content until they are bound again.
     */
    public ArrayList items;
    /**
     * true prints experience values with an " exp" suffix; false prints achievement values through
     * the R.string.extra_view format.
     */
    public boolean showExperience;
    /**
     * A row counts as the current user's only when its name equals this and its rank index equals
     * userRankIndex.
     */
    public String userName;
    public int userRankIndex;
    /**
     * Rank indices at or below this value show a medal image; with 3, for example, indices 0 to 3
     * get medals and index 4 shows the text 5.
     */
    public final int topRankLimit;
    /**
     * 0 selects the daily figure, 1 the monthly, 2 the overall; any other value shows the "-- exp"
     * fallback.
     */
    public int period;

    public RankAdapter(int topRankLimit, ArrayList items, boolean showExperience, ValueListener listener, int userRankIndex, int period, String userName) {
        this.items = items;
        this.showExperience = showExperience;
        this.listener = listener;
        this.userRankIndex = userRankIndex;
        this.period = period;
        this.userName = userName;
        this.topRankLimit = topRankLimit;
    }

    @Override
    public final int getItemCount() {
        // One row per list entry, with no extra header or footer rows.
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only returns RankViewHolder instances.
        RankViewHolder viewHolder = (RankViewHolder) holder;
        // When the position is out of range, nothing is written, so the recycled row keeps
        // whatever it showed before.
        if (i < items.size()) {
            ObjectRankUser.Rank item = (ObjectRankUser.Rank) items.get(i);

            // Locals for this bind: before holds showExperience and bindingAdapterPosition holds
            // period; it is not an adapter position.
            int rank = userRankIndex;
            String name = userName;
            boolean before = showExperience;
            int bindingAdapterPosition = period;

            ScreenBinding2 binding = viewHolder.binding;

            // The avatar is set for every row, placeholder rows included, before the type check; a
            // null or empty URL gets a fixed drawable, so a recycled view does not keep an earlier
            // picture.
            if (item.getAvatar() != null && !item.getAvatar().isEmpty()) {
                Glide.with(viewHolder.itemView.getContext())
                        .load(item.getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .into((CircleImageView) binding.tabletRoot);
            } else {
                ((CircleImageView) binding.tabletRoot).setImageResource(2131230922);
            }

            // Row without rank data: show placeholders only
            if (item.getTypeView() == -1) {
                ((RelativeButton) binding.contentView).setLayoutParams(
                        new RelativeLayout.LayoutParams(-1, -2));
                ((ImageView) binding.buttonRoot).setVisibility(View.INVISIBLE);
                ((ImageView) binding.linearRoot).setVisibility(View.GONE);
                ((TextView) binding.secondTextView).setVisibility(View.VISIBLE);
                ((TextView) binding.detailView).setVisibility(View.VISIBLE);
                ((CircleImageView) binding.tabletRoot).setVisibility(View.GONE);
                ((ImageView) binding.imageView).setVisibility(View.GONE);
                ((TextView) binding.progressView).setVisibility(View.VISIBLE);
                ((TextView) binding.textView).setVisibility(View.VISIBLE);
                ((View) binding.bottomView).setVisibility(View.GONE);
                ((TextView) binding.secondTextView).setTypeface(FontLoader.load(2131296281, viewHolder.itemView.getContext()));
                ((TextView) binding.progressView).setTypeface(FontLoader.load(2131296281, viewHolder.itemView.getContext()));
                ((TextView) binding.secondTextView).setText("-");
                ((TextView) binding.textView).setText("");
                ((TextView) binding.progressView).setText("-");
                ((TextView) binding.detailView).setText("- - -");
            } else {
                // Populated rows get a fixed height of 56dp converted to pixels, whereas
                // placeholder rows use wrap-content height. After the score text, this branch
                // gives the bottom view a background chosen by theme value and hands the listener
                // and item to the content view's applyStyle.
                int groundHeight = (int) GlobalHelper.dpToPx(viewHolder.itemView.getContext(), 56.0F);

                ((RelativeButton) binding.contentView).setLayoutParams(
                        new RelativeLayout.LayoutParams(-1, groundHeight));

                ((TextView) binding.secondTextView).setTypeface(FontLoader.load(2131296280, viewHolder.itemView.getContext()));
                ((TextView) binding.progressView).setTypeface(FontLoader.load(2131296280, viewHolder.itemView.getContext()));

                // Both the rank index and the name must match, e.g. index 4 with the same name; a
                // row with typeView 1 is highlighted regardless. A null index or name fails the
                // match instead of throwing.
                if ((item.getRankIndex() != null && item.getRankIndex() == rank && item.getName() != null && item.getName().equals(name))
                        || item.getTypeView() == 1) {
                    ((View) binding.bottomView).setVisibility(View.VISIBLE);
                } else {
                    ((View) binding.bottomView).setVisibility(View.GONE);
                }
                ((ImageView) binding.buttonRoot).setVisibility(View.VISIBLE);
                ((CircleImageView) binding.tabletRoot).setVisibility(View.VISIBLE);

                // A positive change gets one image and a negative change another; a null or zero
                // change gets a neutral image picked by theme value 0 versus any other.
                if (item.getChange() != null && item.getChange() > 0) {
                    ((ImageView) binding.buttonRoot).setImageResource(2131231915);
                } else if (item.getChange() != null && item.getChange() < 0) {
                    ((ImageView) binding.buttonRoot).setImageResource(2131231349);
                } else {
                    ((ImageView) binding.buttonRoot).setImageResource(
                            AppPreferences.getInstance().getThemeValue() == 0
                                    ? 2131231774 : 2131231775);
                }

                // A null rank index skips the medal test and shows "-" as text; indices are
                // zero-based, so the text is the index plus one.
                if (item.getRankIndex() != null
                        && item.getRankIndex() <= topRankLimit) {
                    ((ImageView) binding.linearRoot).setVisibility(View.VISIBLE);
                    ((TextView) binding.secondTextView).setVisibility(View.GONE);
                    // Indices 0 through 3 each have their own image; every higher index up to
                    // topRankLimit shares the last one.
                    if (item.getRankIndex() == 0) {
                        ((ImageView) binding.linearRoot).setImageResource(2131231818);
                    } else if (item.getRankIndex() == 1) {
                        ((ImageView) binding.linearRoot).setImageResource(2131231819);
                    } else if (item.getRankIndex() == 2) {
                        ((ImageView) binding.linearRoot).setImageResource(2131231820);
                    } else if (item.getRankIndex() == 3) {
                        ((ImageView) binding.linearRoot).setImageResource(2131231821);
                    } else {
                        ((ImageView) binding.linearRoot).setImageResource(2131231822);
                    }
                } else {
                    ((ImageView) binding.linearRoot).setVisibility(View.GONE);
                    ((TextView) binding.secondTextView).setVisibility(View.VISIBLE);
                    // For example, index 11 displays "12".
                    if (item.getRankIndex() != null) {
                        ((TextView) binding.secondTextView).setText((item.getRankIndex() + 1) + "");
                    } else {
                        ((TextView) binding.secondTextView).setText("-");
                    }
                }

                // Only an explicit true shows the premium badge; null counts as not premium.
                if (item.getIsPremium() != null && item.getIsPremium()) {
                    ((ImageView) binding.imageView).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) binding.imageView).setVisibility(View.GONE);
                }
                // A null or empty name shows "---", so a recycled row never keeps another user's
                // name.
                if (item.getName() != null && !item.getName().isEmpty()) {
                    ((TextView) binding.textView).setText(item.getName());
                } else {
                    ((TextView) binding.textView).setText("---");
                }

                // Experience mode picks day, month or overall experience by period; -1 marks a
                // missing value or an unknown period.
                if (before) {
                    int value;
                    if (bindingAdapterPosition == 0) {
                        value = item.getExperienceDay() != null ? item.getExperienceDay() : -1;
                    } else if (bindingAdapterPosition == 1) {
                        value = item.getExperienceMonth() != null ? item.getExperienceMonth() : -1;
                    } else if (bindingAdapterPosition == 2) {
                        value = item.getExperience() != null ? item.getExperience() : -1;
                    } else {
                        value = -1;
                    }
                    // Because -1 is the missing marker, a stored value of -1 would also print "--
                    // exp".
                    if (value != -1) {
                        ((TextView) binding.progressView).setText(value + " exp");
                    } else {
                        ((TextView) binding.progressView).setText("-- exp");
                    }
                } else {
                    // Achievement mode uses the same period selection, with the day, month and
                    // overall achievement fields.
                    int value;
                    if (bindingAdapterPosition == 0) {
                        value = item.getAchievementDay() != null ? item.getAchievementDay() : -1;
                    } else if (bindingAdapterPosition == 1) {
                        value = item.getAchievementMonth() != null ? item.getAchievementMonth() : -1;
                    } else if (bindingAdapterPosition == 2) {
                        value = item.getAchievement() != null ? item.getAchievement() : -1;
                    } else {
                        value = -1;
                    }
                    // Present values go through the R.string.extra_view format; a missing value
                    // prints the same "-- exp" text as experience mode.
                    if (value != -1) {
                        ((TextView) binding.progressView).setText(String.format(viewHolder.itemView.getContext().getString(R.string.extra_view), value));
                    } else {
                        ((TextView) binding.progressView).setText("-- exp");
                    }
                }

                ((View) binding.bottomView).setBackground(
                        DrawableHelper.rectangle(viewHolder.itemView.getContext(),
                                AppPreferences.getInstance().getThemeValue() == 0
                                        ? 2131099751 : 2131099750,
                                R.color.selected_color, 1.0F, 30.0F));

                ((RelativeButton) binding.contentView).applyStyle(new ActionDispatcher(16, listener, item));
            }
        }
    }

    /**
     * Inflates item_rank without attaching it, since RecyclerView attaches rows itself, then looks
     * up the required children one after another, each lookup nested inside the previous one's
     * success.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank, parent, false);
        // id always names the view currently being looked up, so when a lookup returns null the
        // exception thrown after the chain names exactly that view.
        int id = R.id.avatar;
        CircleImageView avatar = (CircleImageView) BindingHelpers.findChildViewById(view, R.id.avatar);
        if (avatar != null) {
            id = R.id.icon_premium;
            ImageView iconPremium = (ImageView) BindingHelpers.findChildViewById(view, R.id.icon_premium);
            if (iconPremium != null) {
                id = R.id.icon_rank_change;
                ImageView iconChange = (ImageView) BindingHelpers.findChildViewById(view, R.id.icon_rank_change);
                if (iconChange != null) {
                    id = R.id.icon_rank_medal;
                    ImageView iconRank = (ImageView) BindingHelpers.findChildViewById(view, R.id.icon_rank_medal);
                    if (iconRank != null) {
                        // The layout's root must itself be a RelativeButton; it is passed as both
                        // the first and sixth ScreenBinding2 argument, and it becomes the holder's
                        // item view.
                        RelativeButton itemRoot = (RelativeButton) view;
                        id = R.id.item_rank_content;
                        RelativeLayout itemContent = (RelativeLayout) BindingHelpers.findChildViewById(view, R.id.item_rank_content);
                        if (itemContent != null) {
                            id = R.id.name;
                            TextView name = (TextView) BindingHelpers.findChildViewById(view, R.id.name);
                            if (name != null) {
                                id = R.id.rank;
                                TextView rank = (TextView) BindingHelpers.findChildViewById(view, R.id.rank);
                                if (rank != null) {
                                    id = R.id.xps;
                                    TextView xps = (TextView) BindingHelpers.findChildViewById(view, R.id.xps);
                                    if (xps != null) {
                                        id = R.id.xps_last;
                                        TextView xpsLast = (TextView) BindingHelpers.findChildViewById(view, R.id.xps_last);
                                        if (xpsLast != null) {
                                            id = R.id.you;
                                            View you = BindingHelpers.findChildViewById(view, R.id.you);
                                            if (you != null) {
                                                ScreenBinding2 binding = new ScreenBinding2(
                                                        itemRoot, avatar, iconPremium, iconChange,
                                                        iconRank, itemRoot, name, rank, xps,
                                                        xpsLast, you);
                                                return new RankViewHolder(binding);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the remembered id
        // into a readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
