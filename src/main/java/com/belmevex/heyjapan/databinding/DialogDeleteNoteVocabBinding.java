/*
 * Binds the dialog_delete_note_vocab layout to typed fields so callers reach its two text buttons,
 * its checkbox and its text views without repeated lookups. Either inflate overload builds the
 * view tree and hands the root to bind. bind looks up seven child IDs in a fixed order and throws
 * on the first one that is absent; only when all seven are present does it call the private
 * constructor. The root must be a CardView, and getRoot returns it.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogDeleteNoteVocabBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is narrowed to CardView from
   * the interface's View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final TextView btnYes;

  @NonNull
  public final AppCompatCheckBox checkBook;

  @NonNull
  public final RelativeLayout layoutCheckBook;

  @NonNull
  public final RelativeLayout relativeContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no field is left
   * null.
   */
  private DialogDeleteNoteVocabBinding(@NonNull CardView rootView, @NonNull TextView btnNo,
      @NonNull TextView btnYes, @NonNull AppCompatCheckBox checkBook,
      @NonNull RelativeLayout layoutCheckBook, @NonNull RelativeLayout relativeContent,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.checkBook = checkBook;
    this.layoutCheckBook = layoutCheckBook;
    this.relativeContent = relativeContent;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteNoteVocabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteNoteVocabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_delete_note_vocab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteNoteVocabBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed; if
      // only btn_yes is absent, the code breaks out with id equal to R.id.btn_yes.
      id = R.id.btn_no;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_yes;
      TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.check_book;
      AppCompatCheckBox checkBook = ViewBindings.findChildViewById(rootView, id);
      if (checkBook == null) {
        break missingId;
      }

      id = R.id.layout_check_book;
      RelativeLayout layoutCheckBook = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckBook == null) {
        break missingId;
      }

      id = R.id.relative_content;
      RelativeLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root that is not a CardView fails
      // here with ClassCastException instead of the missing-view error.
      return new DialogDeleteNoteVocabBinding((CardView) rootView, btnNo, btnYes, checkBook,
          layoutCheckBook, relativeContent, tvContent, tvTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
