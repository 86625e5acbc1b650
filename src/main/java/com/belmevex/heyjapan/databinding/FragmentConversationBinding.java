/*
 * Holds direct references to the views of the conversation screen layout, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, which is the only place instances
 * are made. Inflation produces the root, then bind looks up each required child by id in a fixed
 * order and fails with the missing id's resource name if any is absent. The root must be a
 * ConstraintLayout, and the relativeParent field is that same root object, not a child. Once
 * built, the binding keeps the same references.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.messages.MessageInput;
import com.belmevex.heyjapan.view.messages.MessagesList;
import com.nex3z.flowlayout.FlowLayout;

public final class FragmentConversationBinding implements ViewBinding {
  /**
   * Private; getRoot hands it out typed as ConstraintLayout, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardInput;

  @NonNull
  public final CardView cardToolBar;

  @NonNull
  public final FlowLayout flChoose;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final MessageInput input;

  @NonNull
  public final MessagesList messagesList;

  @NonNull
  public final NestedScrollView nestedFlChoose;

  @NonNull
  public final RelativeLayout relativeInput;

  /**
   * Points at the same object as rootView, because bind takes it from the root instead of
   * searching the children.
   */
  @NonNull
  public final ConstraintLayout relativeParent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleFlow;

  /**
   * Private so that only bind can construct the binding, and bind does so only after every lookup
   * has returned a view.
   */
  private FragmentConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardInput, @NonNull CardView cardToolBar, @NonNull FlowLayout flChoose,
      @NonNull ImageView imgBack, @NonNull ImageView imgSetting, @NonNull MessageInput input,
      @NonNull MessagesList messagesList, @NonNull NestedScrollView nestedFlChoose,
      @NonNull RelativeLayout relativeInput, @NonNull ConstraintLayout relativeParent,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleFlow) {
    this.rootView = rootView;
    this.cardInput = cardInput;
    this.cardToolBar = cardToolBar;
    this.flChoose = flChoose;
    this.imgBack = imgBack;
    this.imgSetting = imgSetting;
    this.input = input;
    this.messagesList = messagesList;
    this.nestedFlChoose = nestedFlChoose;
    this.relativeInput = relativeInput;
    this.relativeParent = relativeParent;
    this.tvTitle = tvTitle;
    this.tvTitleFlow = tvTitleFlow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same object as relativeParent.
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but passes false for attaching, so the inflater returns the layout
    // root rather than parent; attaching is done just below instead.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so when a break leaves the block, id names exactly the
    // view that was not found, and views after it are never searched. For example, if img_back is
    // absent, card_input, card_toolBar and fl_choose are found, and the error reports img_back.
    missingId: {
      id = R.id.card_input;
      CardView cardInput = ViewBindings.findChildViewById(rootView, id);
      if (cardInput == null) {
        break missingId;
      }

      id = R.id.card_toolBar;
      CardView cardToolBar = ViewBindings.findChildViewById(rootView, id);
      if (cardToolBar == null) {
        break missingId;
      }

      id = R.id.fl_choose;
      FlowLayout flChoose = ViewBindings.findChildViewById(rootView, id);
      if (flChoose == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.input;
      MessageInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.messagesList;
      MessagesList messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.nested_fl_choose;
      NestedScrollView nestedFlChoose = ViewBindings.findChildViewById(rootView, id);
      if (nestedFlChoose == null) {
        break missingId;
      }

      id = R.id.relative_input;
      RelativeLayout relativeInput = ViewBindings.findChildViewById(rootView, id);
      if (relativeInput == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast and reused, so a root that is not a
      // ConstraintLayout throws ClassCastException here, before tv_title is checked.
      ConstraintLayout relativeParent = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_flow;
      TextView tvTitleFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFlow == null) {
        break missingId;
      }

      return new FragmentConversationBinding((ConstraintLayout) rootView, cardInput, cardToolBar,
          flChoose, imgBack, imgSetting, input, messagesList, nestedFlChoose, relativeInput,
          relativeParent, tvTitle, tvTitleFlow);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so the
    // message shows which id in the layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
