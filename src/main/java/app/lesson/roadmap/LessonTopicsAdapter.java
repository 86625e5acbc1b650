/*
 * Binds a list of lesson topics into LessonTopicViewHolder rows. Each row gets a title, a
 * Glide-loaded icon, a colour taken from the topic's hex string, a lesson-count badge and a
 * tappable action area. Whether a row matches the topic id stored in AppPreferences swaps the
 * badge colours and changes the action background. Taps go through a ClickActionHandler wrapped in
 * a TaskDispatcher to the DialogActionHandler given at construction. Callers fill the public
 * lessons list.
 */
package app.lesson.roadmap;

import com.belmevex.heyjapan.R;
import app.settings.ClickActionHandler;
import app.transport.dispatch.LessonTopicViewHolder;
import app.transport.dispatch.TaskDispatcher;
import app.ui.binding.ToolbarBinding;
import app.util2.ColorCompat;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetDataSource;
import com.belmevex.heyjapan.dialog.DialogActionHandler;
import com.belmevex.heyjapan.model.lesson_topic.LessonTopicsJSONObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import java.util.ArrayList;

public final class LessonTopicsAdapter extends RecyclerView.Adapter {
    public final DialogActionHandler listener;
    /**
     * Raw list; each element is cast to LessonTopicsJSONObject.Lesson when bound, so other element
     * types throw ClassCastException.
     */
    public final ArrayList lessons = new ArrayList();

    public LessonTopicsAdapter(DialogActionHandler handler) {
        this.listener = handler;
    }

    @Override
    public final int getItemCount() {
        return this.lessons.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LessonTopicViewHolder viewHolder = (LessonTopicViewHolder) holder;
        LessonTopicsJSONObject.Lesson item = (LessonTopicsJSONObject.Lesson) this.lessons.get(position);
        // Throws NullPointerException at once if the holder is null.
        viewHolder.getClass();

        // One radius shared by the icon, badge and action backgrounds.
        float cornerRadius = 16.0f;
        String topicName = item.getTopicName();
        ToolbarBinding binding = viewHolder.binding;
        TextView titleTextView = (TextView) binding.secondView;
        LinearButton actionView = (LinearButton) binding.thirdView;
        TextButton countView = (TextButton) binding.fourthView;
        ImageView backgroundView = (ImageView) binding.firstView;

        titleTextView.setText(topicName != null ? topicName : "");

        String iconUrl = item.getIcon();
        // A null or empty URL sets the bundled drawable directly. Otherwise Glide loads the URL
        // using the same drawable as placeholder, with a 25 ms fade transition whose cross-fade is
        // turned off.
        if (iconUrl == null || iconUrl.isEmpty()) {
            backgroundView.setImageResource(2131232570);
        } else {
            RequestBuilder glideRequest = Glide.with(viewHolder.itemView.getContext()).load(iconUrl);
            com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions requestOptions =
                    com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.with(new com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(25).setCrossFadeEnabled(false).build());
            RequestBuilder requestWithOptions = glideRequest.transition(requestOptions);
            ((RequestBuilder) requestWithOptions.placeholder(2131232570)).into(backgroundView);
        }

        int topicColor;
        String colorHex = item.getColor();
        // Only strings starting with '#' are parsed, and parseColor throws
        // IllegalArgumentException on malformed ones. For example "#FF8800" parses, while "FF8800"
        // or "#GG0000" fall back to selected_color.
        if (colorHex == null || !colorHex.startsWith("#")) {
            topicColor = ColorCompat.getColor(viewHolder.itemView.getContext(), R.color.selected_color);
        } else {
            try {
                topicColor = Color.parseColor(colorHex);
            } catch (IllegalArgumentException e) {
                topicColor = ColorCompat.getColor(viewHolder.itemView.getContext(), R.color.selected_color);
            }
        }

        backgroundView.setBackground(DrawableHelper.rectangleAtt(viewHolder.itemView.getContext(), topicColor, Float.valueOf(cornerRadius)));

        // The total is turned into a string and put into the format resource; e.g. a total of 12
        // inserts "12".
        String format = viewHolder.itemView.getContext().getResources().getString(R.string.format);
        Object[] args = new Object[1];
        int totalLessons = item.getTotal();
        args[0] = totalLessons + "";
        countView.setText(String.format(format, args));

        String selectedTopicId = AppPreferences.getInstance().getLessonTopicSelected();
        String topicId = item.getTopicKeyId();
        // A null topic key is compared as an empty string.
        boolean isSelected = selectedTopicId.equals(topicId != null ? topicId : "");

        // The two colours swap roles: a selected row gets text_color text on a selected_color
        // badge, an unselected row the reverse.
        int textColorRes = isSelected ? R.color.text_color : R.color.selected_color;
        int bgColorRes = isSelected ? R.color.selected_color : R.color.text_color;
        int textColor = ColorCompat.getColor(viewHolder.itemView.getContext(), textColorRes);
        int bgColor = ColorCompat.getColor(viewHolder.itemView.getContext(), bgColorRes);

        countView.setBackground(DrawableHelper.rectangleAtt(viewHolder.itemView.getContext(), bgColor, Float.valueOf(cornerRadius)));
        countView.setTextColor(textColor);

        if (!isSelected) {
            int btnBgColor;
            // Theme value 0 picks one colour resource and any other value the other.
            if (AppPreferences.getInstance().getThemeValue() == 0) {
                btnBgColor = ColorCompat.getColor(viewHolder.itemView.getContext(), 2131099730);
            } else {
                btnBgColor = ColorCompat.getColor(viewHolder.itemView.getContext(), 2131099724);
            }
            actionView.setBackground(DrawableHelper.rectangleAtt(viewHolder.itemView.getContext(), btnBgColor, Float.valueOf(cornerRadius)));
        } else {
            // Repeats the topic colour parse with the same fallback. It then keeps the RGB at
            // alpha 48 of 255, about 19% opacity; for example "#FF8800" becomes argb(48, 255, 136,
            // 0).
            int parsedColor;
            String activeColorHex = item.getColor();
            if (activeColorHex == null || !activeColorHex.startsWith("#")) {
                parsedColor = ColorCompat.getColor(viewHolder.itemView.getContext(), R.color.selected_color);
            } else {
                try {
                    parsedColor = Color.parseColor(activeColorHex);
                } catch (IllegalArgumentException e) {
                    parsedColor = ColorCompat.getColor(viewHolder.itemView.getContext(), R.color.selected_color);
                }
            }
            int translucentColor = Color.argb(48, Color.red(parsedColor), Color.green(parsedColor), Color.blue(parsedColor));
            actionView.setBackground(DrawableHelper.rectangleAtt(viewHolder.itemView.getContext(), translucentColor, Float.valueOf(cornerRadius)));
        }
        // A new handler on every bind makes a recycled row carry the item now shown, not the one
        // bound before.
        ClickActionHandler clickAction = new ClickActionHandler(26, this.listener, item);
        actionView.applyStyle(new TaskDispatcher(clickAction, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses the same holder type.
        return new LessonTopicViewHolder(parent);
    }
}
