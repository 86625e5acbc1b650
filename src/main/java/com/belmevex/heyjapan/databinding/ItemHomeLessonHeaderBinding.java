package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

/**
 * Binding for item_home_lesson_header, the lesson header row of the home learning list
 * (LessonRowAdapter view type 0, held by app.home.holders.LinearButtonHolder). The field names are
 * the ones the adapter reads: buttonView is the root card, thirdView the banner whose background
 * follows the theme pack, fourthView the lesson name, extraView the "done/total" progress, iconButton
 * the lesson icon (tinted, opens the lesson), secondObject the hiragana/katakana toggle that replaces
 * the icon on the dual-track lessons, hiraganaButton/katakanaButton its two halves.
 */
public final class ItemHomeLessonHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearButton rootView;

  @NonNull
  public final LinearButton buttonView;

  @NonNull
  public final LinearLayout thirdView;

  @NonNull
  public final TextView fourthView;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final ImageButton iconButton;

  @NonNull
  public final LinearLayout secondObject;

  @NonNull
  public final TextView hiraganaButton;

  @NonNull
  public final TextView katakanaButton;

  private ItemHomeLessonHeaderBinding(@NonNull LinearButton rootView, @NonNull LinearLayout banner,
      @NonNull TextView title, @NonNull TextView progress, @NonNull ImageButton icon,
      @NonNull LinearLayout toggle, @NonNull TextView hiragana, @NonNull TextView katakana) {
    this.rootView = rootView;
    this.buttonView = rootView;
    this.thirdView = banner;
    this.fourthView = title;
    this.extraView = progress;
    this.iconButton = icon;
    this.secondObject = toggle;
    this.hiraganaButton = hiragana;
    this.katakanaButton = katakana;
  }

  @Override
  @NonNull
  public LinearButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeLessonHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeLessonHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_lesson_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeLessonHeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.lesson_header_banner;
      LinearLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.lesson_header_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.lesson_header_progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.lesson_header_icon;
      ImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lesson_header_toggle;
      LinearLayout toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.lesson_header_hiragana;
      TextView hiragana = ViewBindings.findChildViewById(rootView, id);
      if (hiragana == null) {
        break missingId;
      }

      id = R.id.lesson_header_katakana;
      TextView katakana = ViewBindings.findChildViewById(rootView, id);
      if (katakana == null) {
        break missingId;
      }

      return new ItemHomeLessonHeaderBinding((LinearButton) rootView, banner, title, progress,
          icon, toggle, hiragana, katakana);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
