/*
 * Lists history entries as two kinds of rows: unit results and date headers. getItemViewType maps
 * UNIT items to 0 and all others to 1, and onCreateViewHolder inflates the matching layout and
 * binds its children. For unit rows, onBindViewHolder writes an HTML title, a score colored by
 * theme, a percentage colored by band and the lesson name. It also loads an icon with Glide and
 * attaches an action for the listener. For date rows it compares the item's calendar day with
 * today's to choose a label, and it falls back to the plain formatted date.
 */
package app.ui.adapter2;

import com.belmevex.heyjapan.R;
import app.callbacks3.IdTextCallback;
import app.ui.binding.FragmentAnswerBinding;
import app.ui.binding.SettingsScreenBinding;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.history.ObjectHistory;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.android.exoplayer2.analytics.AdapterRowAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ObjectHistory> items;

    public final IdTextCallback listener;

    public HistoryAdapter(ArrayList<ObjectHistory> items, IdTextCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * RecyclerView calls this before onCreateViewHolder, so the value returned here decides which
     * layout and holder onBindViewHolder later receives.
     */
    @Override public int getItemViewType(int position) {
        ObjectHistory item = items.get(position);
        return item.getType().equals(ObjectHistory.Type.UNIT) ? 0 : 1;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_history_1, parent, false);
            // Each lookup records its id so a missing view can be reported.
            int missingId = R.id.play_button;
            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.play_button);
            if (image != null) {
                missingId = R.id.title_view;
                TextView percent = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_view);
                if (percent != null) {
                    missingId = R.id.score_text;
                    TextView scoreText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.score_text);
                    if (scoreText != null) {
                        missingId = R.id.text_reading;
                        TextView unitName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.text_reading);
                        if (unitName != null) {
                            missingId = R.id.done_label;
                            TextView lessonName = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.done_label);
                            if (lessonName != null) {
                                // The inflated root is cast to RelativeButton and passed both as
                                // the binding's root and as its last view.
                                RelativeButton root = (RelativeButton) view;
                                FragmentAnswerBinding binding = new FragmentAnswerBinding(
                                    root, image, percent, scoreText, unitName, lessonName, root);
                                return new UnitViewHolder(binding);
                            }
                        }
                    }
                }
            }
            // Any failed lookup above ends here, with missingId still holding that lookup's id.
            throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else {
            // A date row needs only one child, the date button.
            View view = inflater.inflate(R.layout.item_history_2, parent, false);
            TextButton dateButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.date_button);
            if (dateButton == null) {
                throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.date_button)));
            }
            SettingsScreenBinding binding = new SettingsScreenBinding((RelativeLayout) view, dateButton);
            return new DateViewHolder(binding);
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions beyond the list are left unbound.
        if (position < items.size()) {
            ObjectHistory item = items.get(position);
            UnitViewHolder uHolder;
            DateViewHolder dHolder;
            if (holder instanceof UnitViewHolder) {
                uHolder = (UnitViewHolder) holder;
                FragmentAnswerBinding binding = uHolder.binding;
                // With a unit name, the title is the bar_item_num string formatted with the
                // position plus one, in bold, followed by the name. For example, position 0
                // formats with 1. Without a name the title is just "Unit".
                String title = item.getNameUnit() != null
                    ? "<b>" + String.format(uHolder.itemView.getContext().getString(R.string.bar_item_num), item.getPosUnit() + 1) + " : </b>"
                    + item.getNameUnit() : "Unit";

                ((TextView) binding.furiganaTextView).setText(Html.fromHtml(title, 0));
                // Theme value 0 picks one label color and any other value picks the other. The
                // score figures keep their own fixed color.
                String colorScore =
                    AppPreferences.getInstance().getThemeValue() == 0
                        ? "<font color='#4A4C54'>"
                        : "<font color='#AFA9A9'>";
                // For example, a score of 7 out of 10 reads as the score_text label, a colon, then
                // 7/10.
                String score = colorScore
                    +
                    uHolder.itemView.getContext().getString(R.string.score_text)
                    + ": </font><font color='#78ab4f'>" + item.getScore() + "/" + item.getTotalQues() + "</font>";
                ((TextView) binding.flowLayout).setText(Html.fromHtml(score, 0));
                int totalQues = item.getTotalQues();
                // Integer division rounds down, so 7 of 9 gives 700 / 9 = 77. A unit with no
                // questions shows 0% instead of dividing by zero.
                int percent = totalQues != 0 ? (item.getScore() * 100 / totalQues) : 0;
                ((TextView) binding.meaningText).setText(percent + "%");

                // There are three bands: 90 and above uses selected_color, 50 to 89 uses a second
                // color, and below 50 uses a third.
                if (percent >= 90) {
                    ((TextView) binding.meaningText).setTextColor(
                        androidx.core.content.ContextCompat.getColor(uHolder.itemView.getContext(), R.color.selected_color));
                } else if (percent >= 50) {
                    ((TextView) binding.meaningText).setTextColor(
                        androidx.core.content.ContextCompat.getColor(uHolder.itemView.getContext(), 2131099790));
                } else {
                    ((TextView) binding.meaningText).setTextColor(
                        androidx.core.content.ContextCompat.getColor(uHolder.itemView.getContext(), 2131099766));
                }

                ((TextView) binding.speakerText).setText(item.getNameLesson() != null ? item.getNameLesson() : "Lesson");

                // The icon path is appended to the app's files directory, and Glide loads that
                // file into the image view.
                com.bumptech.glide.Glide.with(uHolder.itemView.getContext())
                    .load(uHolder.itemView.getContext().getFilesDir() + HeyJapanHelper.getIconPath(item.getKeyID(), true))
                    .into((ImageView) binding.textButton);

                ((RelativeButton) binding.furiganaCard).applyStyle(new AdapterRowAction(6, listener, item));
            } else if (holder instanceof DateViewHolder) {
                dHolder = (DateViewHolder) holder;
                SettingsScreenBinding binding = dHolder.binding;

                // Both dates are formatted and parsed back, so the time of day is dropped and the
                // difference is measured between two midnights in the default time zone.
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                Date date1 = null;
                Date date2 = null;

                try {
                    // formatDate is static and is called here through the holder.
                    String currentDate = dHolder.formatDate(Calendar.getInstance().getTimeInMillis());
                    date1 = format.parse(currentDate);
                    String itemDate = dHolder.formatDate(item.getTime());
                    date2 = format.parse(itemDate);
                } catch (ParseException e) {
                }

                // If either parse failed, the dates stay null and the else branch shows the
                // formatted date instead.
                if (date1 != null && date2 != null) {
                    long differenceInMillis = date1.getTime() - date2.getTime();
                    // Rounding instead of truncating absorbs a 23- or 25-hour day around a clock
                    // change. For example, 82800000 / 86400000 = 0.96, which rounds to 1.
                    long differenceInDays = Math.round(differenceInMillis / (double) (1000 * 60 * 60 * 24));

                    // getDimension returns pixels as a float, and the cast drops the fraction.
                    int radius = (int) dHolder.itemView.getContext().getResources().getDimension(R.dimen.radius);
                    // A difference of 0 days gets its own label string and a selected_color
                    // background, and 1 day gets another label. Any other value, including a
                    // negative one for a future date, shows the formatted date.
                    if (differenceInDays == 0) {
                        ((TextButton) binding.rootView).setText(dHolder.itemView.getContext().getString(2131954456));

                        ((TextButton) binding.rootView).setBackground(DrawableHelper.rectangle(dHolder.itemView.getContext(),
                            R.color.selected_color, new float[]{radius, radius, 0, 0, 0, 0, radius, radius}));
                        ((TextButton) binding.rootView).setTextColor(androidx.core.content.ContextCompat.getColor(dHolder.itemView.getContext(),
                            2131099778));
                    } else if (differenceInDays == 1) {
                        ((TextButton) binding.rootView).setText(dHolder.itemView.getContext().getString(2131955497));

                        // Theme value 0 and any other value pick different background colors, the
                        // same pair used for older dates.
                        int color = AppPreferences.getInstance().getThemeValue() == 0
                            ? 2131099722
                            : 2131099731;
                        ((TextButton) binding.rootView).setBackground(DrawableHelper.rectangle(dHolder.itemView.getContext(), color,
                            new float[]{radius, radius, 0, 0, 0, 0, radius, radius}));
                        ((TextButton) binding.rootView).setTextColor(androidx.core.content.ContextCompat.getColor(dHolder.itemView.getContext(),
                            2131099776));
                    } else {
                        ((TextButton) binding.rootView).setText(dHolder.formatDate(item.getTime()));

                        int color = AppPreferences.getInstance().getThemeValue() == 0
                            ? 2131099722
                            : 2131099731;
                        ((TextButton) binding.rootView).setBackground(DrawableHelper.rectangle(dHolder.itemView.getContext(), color,
                            new float[]{radius, radius, 0, 0, 0, 0, radius, radius}));
                        ((TextButton) binding.rootView).setTextColor(androidx.core.content.ContextCompat.getColor(dHolder.itemView.getContext(),
                            2131099776));
                    }
                } else {
                    ((TextButton) binding.rootView).setText(dHolder.formatDate(item.getTime()));

                    // The styling matches the older-date case. radius is read again here because
                    // the earlier variable belongs to the other branch.
                    int radius = (int) dHolder.itemView.getContext().getResources().getDimension(R.dimen.radius);
                    int color = AppPreferences.getInstance().getThemeValue() == 0
                        ? 2131099722
                        : 2131099731;
                    ((TextButton) binding.rootView).setBackground(DrawableHelper.rectangle(dHolder.itemView.getContext(), color,
                        new float[]{radius, radius, 0, 0, 0, 0, radius, radius}));
                    ((TextButton) binding.rootView).setTextColor(androidx.core.content.ContextCompat.getColor(dHolder.itemView.getContext(),
                        2131099776));
                }
            }
        }
    }
}
