/*
 * Binds the conversation-setting dialog layout, rooted at a CardView, to three radio buttons,
 * their radio group and a title. Callers obtain an instance either through inflate, which builds
 * dialog_setting_conversation and hands it to bind, or through bind on an existing tree. bind
 * fails with NullPointerException naming the first required ID it cannot find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogSettingConversationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RadioButton rdRecordListening;

  @NonNull
  public final RadioButton rdWithDialog;

  @NonNull
  public final RadioButton rdWithoutDialog;

  /**
   * Found by its own ID, independently of the three buttons; bind does not check that the buttons
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup rgVoice;

  @NonNull
  public final TextView tvTitle;

  private DialogSettingConversationBinding(@NonNull CardView rootView,
      @NonNull RadioButton rdRecordListening, @NonNull RadioButton rdWithDialog,
      @NonNull RadioButton rdWithoutDialog, @NonNull RadioGroup rgVoice,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rdRecordListening = rdRecordListening;
    this.rdWithDialog = rdWithDialog;
    this.rdWithoutDialog = rdWithoutDialog;
    this.rgVoice = rgVoice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSettingConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSettingConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the flag below decides attachment rather than the
    // inflater.
    View root = inflater.inflate(R.layout.dialog_setting_conversation, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSettingConversationBinding bind(@NonNull View rootView) {
    int id;
    // The buttons are looked up before the group, so if both a button and rg_voice are missing,
    // the button's ID is reported.
    missingId: {
      id = R.id.rd_record_listening;
      RadioButton rdRecordListening = ViewBindings.findChildViewById(rootView, id);
      if (rdRecordListening == null) {
        break missingId;
      }

      id = R.id.rd_with_dialog;
      RadioButton rdWithDialog = ViewBindings.findChildViewById(rootView, id);
      if (rdWithDialog == null) {
        break missingId;
      }

      id = R.id.rd_without_dialog;
      RadioButton rdWithoutDialog = ViewBindings.findChildViewById(rootView, id);
      if (rdWithoutDialog == null) {
        break missingId;
      }

      id = R.id.rg_voice;
      RadioGroup rgVoice = ViewBindings.findChildViewById(rootView, id);
      if (rgVoice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups; a root that is not a CardView ends in
      // ClassCastException rather than the missing-view error.
      return new DialogSettingConversationBinding((CardView) rootView, rdRecordListening,
          rdWithDialog, rdWithoutDialog, rgVoice, tvTitle);
    }
    // Resolves the ID left by the failed lookup into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
