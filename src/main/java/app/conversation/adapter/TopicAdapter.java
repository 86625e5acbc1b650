/*
 * Binds a list of conversation topics to rows, each inflated from item_topic into a
 * VocabScreenBinding held by a TopicViewHolder. Binding colours the level button from the app
 * theme. It loads the topic image with Glide, from a per-conversation folder under the app's files
 * directory or else from the image URL. It fills the name, progress and level text and shows the
 * lock icon unless the topic is free or a subscription is active. It then attaches a
 * ClickActionHandler carrying the listener and the topic.
 */
package app.conversation.adapter;

import com.belmevex.heyjapan.R;
import android.view.LayoutInflater;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.settings.ClickActionHandler;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.conversation.UnitsCallback;
import app.ui.binding.VocabScreenBinding;
import app.util2.ColorCompat;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;

import billing.SubscriptionUtils;

import java.io.File;
import java.util.List;

/**
 * RecyclerView adapter for topic selection list. Each item shows a topic image, name, current
 * progress, level, and a locked overlay icon for premium-only topics.
 */
public final class TopicAdapter extends RecyclerView.Adapter {

  public final List<ObjectUnitConversation.Topic> topics;
  public final UnitsCallback listener;
  public final String conversationId;

  public TopicAdapter(
      String conversationId,
      List<ObjectUnitConversation.Topic> topics,
      UnitsCallback listener) {
    this.topics = topics;
    this.listener = listener;
    this.conversationId = conversationId;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic, parent, false);
    // Id reported when a required child view is missing.
    int missingId = R.id.lock_view_0585;
    // missingId is set before each lookup, so on failure the exception names the first required
    // child that is absent. The order of lookups decides which id is reported.
    ImageView lockView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.lock_view_0585);
    if (lockView != null) {
      // The inflated root must be a RelativeButton; it fills both the root and the leading slot of
      // the binding.
      RelativeButton root = (RelativeButton) view;
      missingId = R.id.firstTextView;
      TextView firstTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.firstTextView);
      if (firstTextView != null) {
        missingId = R.id.trailing_view_081d;
        ImageButton imageButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.trailing_view_081d);
        if (imageButton != null) {
          missingId = 2131365155;
          // This child is only checked for presence and is not kept in the binding.
          if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131365155) != null) {
            missingId = R.id.secondTextView_1375;
            TextView secondTextView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.secondTextView_1375);
            if (secondTextView != null) {
              missingId = R.id.level_button;
              TextButton levelButton = (TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.level_button);
              if (levelButton != null) {
                VocabScreenBinding binding =
                    new VocabScreenBinding(
                        root, lockView, root, firstTextView, imageButton, secondTextView, levelButton);
                return new TopicViewHolder(binding);
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null. It turns the id into its resource name for the
    // NullPointerException message.
    String resourceName = view.getResources().getResourceName(missingId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    TopicViewHolder tVH = (TopicViewHolder) holder;
    // A position at or past the end of topics leaves the holder as it was last bound.
    if (position < topics.size()) {
      ObjectUnitConversation.Topic topic = topics.get(position);

      VocabScreenBinding b = tVH.binding;
      int color = AppTheme.getInstance().getColor2("color_primary");
      // A zero primary colour skips both the background and the accent text colour, because the
      // accent lookup sits inside this branch. The background uses the primary colour at 81%
      // opacity: (1 - 19/100) * 255 = 206.55, cut to 206 by the int cast, drawn by rectangleAtt
      // with 16f.
      if (color != 0) {
        ((TextButton) b.buttonView).setBackground(
            DrawableHelper.rectangleAtt(
                tVH.itemView.getContext(),
                Color.argb(
                    (int) ((1 - (float) 19 / 100) * 255),
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)),
                16f));
        color = AppTheme.getInstance().getColor2("color_accent");
        if (color != 0) {
          ((TextButton) b.buttonView).setTextColor(color);
        }
      }
      // A null or empty image is replaced by an empty url before the file name is derived from it.
      String url =
          topic.getImage() != null && !topic.getImage().isEmpty() ? topic.getImage() : "";
      String path =
          tVH.itemView.getContext().getFilesDir()
              + "/conversation/"
              + conversationId
              + "/image/"
              + HeyJapanHelper.getFileNameFromUrl(url);
      File file = new File(path);
      // skipMemoryCache(true) makes every bind decode again instead of reusing Glide's memory
      // cache, while disk caching is left to the automatic strategy.
      com.bumptech.glide.RequestBuilder<android.graphics.drawable.Drawable> request =
          com.bumptech.glide.Glide
              .with(tVH.itemView.getContext())
              .load(file.exists() ? path : url)
              .placeholder(ColorCompat.getDrawable(tVH.itemView.getContext(), 2131232118))
              .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
              .skipMemoryCache(true);
      request.into((ImageButton) b.trailingView);
      ((TextView) b.textView).setText(topic.getTopic() != null ? topic.getTopic() : "");
      // Progress shows the current position in green over a fixed total of 3. For example, 2
      // renders as "2/3" with the 2 coloured.
      int currentPos = topic.getCurrentPos();
      ((TextView) b.secondTextView).setText(
          Html.fromHtml("<font color='#78ab4f'>" + currentPos + "</font>" + "/3"));

      TextView levelView = (TextButton) b.buttonView;
      // Levels 3 and 4 have their own labels, and any other value, including 0, falls back to
      // level_view.
      int level = topic.getLevel();
      if (level == 3) {
        levelView.setText(tVH.itemView.getContext().getString(R.string.level_view_0b50));
      } else if (level == 4) {
        levelView.setText(tVH.itemView.getContext().getString(R.string.level_view_0b4f));
      } else {
        levelView.setText(tVH.itemView.getContext().getString(R.string.level_view));
      }

      // getFree() is a boxed value, so the null check comes first. The lock hides when it equals 1
      // or a subscription is found in preferences, and INVISIBLE keeps the icon's space in the
      // layout.
      if ((topic.getFree() != null && topic.getFree() == 1)
          || SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs)) {
        ((ImageView) b.imageView).setVisibility(View.INVISIBLE);
      } else {
        ((ImageView) b.imageView).setVisibility(View.VISIBLE);
      }
      ((RelativeButton) b.leadingView).applyStyle(new ClickActionHandler(23, listener, topic));
    }
  }

  @Override
  public int getItemCount() {
    // Counts every topic, while onBindViewHolder still guards its index against the list size.
    return topics.size();
  }
}
