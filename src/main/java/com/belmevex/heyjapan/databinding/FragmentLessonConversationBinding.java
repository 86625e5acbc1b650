/*
 * Binds the lesson conversation layout to typed fields. inflate builds the view tree without
 * attaching it, adds it to the parent only when attachToParent is true, then hands it to bind.
 * bind looks up each required child by id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that resource id. Otherwise it passes every
 * view to the private constructor. The fields are final and set once, so an instance keeps
 * pointing at the views it was built from. The root is a NestedScrollView, and nestedContent is
 * that same root object, not a separate child.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Holds one reference per required child view plus the root; instances come only from bind,
 * because the constructor is private.
 */
public final class FragmentLessonConversationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView btnError;

  @NonNull
  public final CardView cardHotTopic;

  @NonNull
  public final CardView cardImageHotTopic;

  @NonNull
  public final ImageView ivHotTopic;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final LinearLayout linearMoreHot;

  @NonNull
  public final LinearLayout linearNotDataLanguage;

  /**
   * Same object as rootView: bind casts the root itself instead of searching its children for a
   * view with this id.
   */
  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvFree;

  @NonNull
  public final RecyclerView rvTopicRemain;

  @NonNull
  public final RecyclerView rvUnitHot;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvNameHotLesson;

  @NonNull
  public final TextView tvTitleHot;

  @NonNull
  public final RelativeLayout viewError;

  private FragmentLessonConversationBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView btnError, @NonNull CardView cardHotTopic,
      @NonNull CardView cardImageHotTopic, @NonNull ImageView ivHotTopic,
      @NonNull LinearLayout lineContent, @NonNull LinearLayout linearMoreHot,
      @NonNull LinearLayout linearNotDataLanguage, @NonNull NestedScrollView nestedContent,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvFree,
      @NonNull RecyclerView rvTopicRemain, @NonNull RecyclerView rvUnitHot,
      @NonNull TextView tvError, @NonNull TextView tvLoading, @NonNull TextView tvNameHotLesson,
      @NonNull TextView tvTitleHot, @NonNull RelativeLayout viewError) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.cardHotTopic = cardHotTopic;
    this.cardImageHotTopic = cardImageHotTopic;
    this.ivHotTopic = ivHotTopic;
    this.lineContent = lineContent;
    this.linearMoreHot = linearMoreHot;
    this.linearNotDataLanguage = linearNotDataLanguage;
    this.nestedContent = nestedContent;
    this.pbLoading = pbLoading;
    this.rvFree = rvFree;
    this.rvTopicRemain = rvTopicRemain;
    this.rvUnitHot = rvUnitHot;
    this.tvError = tvError;
    this.tvLoading = tvLoading;
    this.tvNameHotLesson = tvNameHotLesson;
    this.tvTitleHot = tvTitleHot;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the tree is inflated detached, and the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the call returns the new root
    // rather than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_lesson_conversation, parent, false);
    // When attachToParent is true a non-null parent is required; the root is added as its last
    // child before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, with id still holding the id
    // that failed; only a complete set of views reaches the return.
    missingId: {
      id = R.id.btn_error;
      // findChildViewById searches the root's descendants and returns null when none carries this
      // id, which ends the lookup at the first missing view.
      CardView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = R.id.card_hot_topic;
      CardView cardHotTopic = ViewBindings.findChildViewById(rootView, id);
      if (cardHotTopic == null) {
        break missingId;
      }

      id = R.id.card_image_hot_topic;
      CardView cardImageHotTopic = ViewBindings.findChildViewById(rootView, id);
      if (cardImageHotTopic == null) {
        break missingId;
      }

      id = R.id.iv_hot_topic;
      ImageView ivHotTopic = ViewBindings.findChildViewById(rootView, id);
      if (ivHotTopic == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.linear_more_hot;
      LinearLayout linearMoreHot = ViewBindings.findChildViewById(rootView, id);
      if (linearMoreHot == null) {
        break missingId;
      }

      id = R.id.linear_not_data_language;
      LinearLayout linearNotDataLanguage = ViewBindings.findChildViewById(rootView, id);
      if (linearNotDataLanguage == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a NestedScrollView fails
      // with ClassCastException rather than the missing-view error.
      NestedScrollView nestedContent = (NestedScrollView) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_free;
      RecyclerView rvFree = ViewBindings.findChildViewById(rootView, id);
      if (rvFree == null) {
        break missingId;
      }

      id = R.id.rv_topic_remain;
      RecyclerView rvTopicRemain = ViewBindings.findChildViewById(rootView, id);
      if (rvTopicRemain == null) {
        break missingId;
      }

      id = R.id.rv_unit_hot;
      RecyclerView rvUnitHot = ViewBindings.findChildViewById(rootView, id);
      if (rvUnitHot == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_name_hot_lesson;
      TextView tvNameHotLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHotLesson == null) {
        break missingId;
      }

      id = R.id.tv_title_hot;
      TextView tvTitleHot = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHot == null) {
        break missingId;
      }

      id = R.id.view_error;
      RelativeLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and nestedContent end up as
      // the same instance.
      return new FragmentLessonConversationBinding((NestedScrollView) rootView, btnError,
          cardHotTopic, cardImageHotTopic, ivHotTopic, lineContent, linearMoreHot,
          linearNotDataLanguage, nestedContent, pbLoading, rvFree, rvTopicRemain, rvUnitHot,
          tvError, tvLoading, tvNameHotLesson, tvTitleHot, viewError);
    }
    // Reached only by a break; getResourceName turns the failing int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
