package com.belmevex.heyjapan.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTrackView;

/**
 * Binding for item_vocab_notebook_source_hero, a merge layout that BelmeRiaSourceHeroView inflates
 * into itself: the content column (linearLayout) holds the title row (frameLayout2: title
 * textView1 and meta textView3), the value textView2 and the progress track view1; beside it sit
 * the cover art imageView1 and the link chip textView4.
 */
public final class ItemVocabNotebookSourceHeroBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BelmeRiaLineBoxTextView textView1;

  @NonNull
  public final BelmeRiaLineBoxTextView textView2;

  @NonNull
  public final BelmeRiaLineBoxTextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final BelmeRiaTrackView view1;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout frameLayout2;

  private ItemVocabNotebookSourceHeroBinding(@NonNull View rootView,
      @NonNull BelmeRiaLineBoxTextView textView1, @NonNull BelmeRiaLineBoxTextView textView2,
      @NonNull BelmeRiaLineBoxTextView textView3, @NonNull TextView textView4,
      @NonNull ImageView imageView1, @NonNull BelmeRiaTrackView view1,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout frameLayout2) {
    this.rootView = rootView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.imageView1 = imageView1;
    this.view1 = view1;
    this.linearLayout = linearLayout;
    this.frameLayout2 = frameLayout2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the children of the view the merge layout was inflated into. */
  @NonNull
  public static ItemVocabNotebookSourceHeroBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block and is reported by its resource id.
    int id;
    missingId: {
      id = R.id.hero_title;
      BelmeRiaLineBoxTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.hero_value;
      BelmeRiaLineBoxTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.hero_meta;
      BelmeRiaLineBoxTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.hero_link;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.hero_art;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.hero_track;
      BelmeRiaTrackView view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.hero_content;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.hero_title_row;
      LinearLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      return new ItemVocabNotebookSourceHeroBinding(rootView, textView1, textView2, textView3,
          textView4, imageView1, view1, linearLayout, frameLayout2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
