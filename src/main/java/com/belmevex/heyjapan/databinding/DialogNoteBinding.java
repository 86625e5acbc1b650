/*
 * Gives typed access to the views of the dialog_note layout. The inflate overloads build the view
 * tree and pass it to bind. bind looks up each required id in turn. It either returns a binding
 * with every field set or throws, naming the first id it could not find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnOk;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout lineContent;

  @NonNull
  public final RelativeLayout realaContent;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final View viewLine;

  private DialogNoteBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnOk,
      @NonNull RelativeLayout lineContent, @NonNull RelativeLayout realaContent,
      @NonNull TextView tvNote, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.lineContent = lineContent;
    this.realaContent = realaContent;
    this.tvNote = tvNote;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false keeps the root
    // detached so attaching is decided below. If attachToParent is true, parent must not be null
    // or addView fails.
    View root = inflater.inflate(R.layout.dialog_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still holds the id of the view that was
    // missing.
    missingId: {
      id = R.id.btn_ok;
      CardView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // No id is set for this cast, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-id message.
      RelativeLayout lineContent = (RelativeLayout) rootView;

      id = R.id.reala_content;
      RelativeLayout realaContent = ViewBindings.findChildViewById(rootView, id);
      if (realaContent == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new DialogNoteBinding((RelativeLayout) rootView, btnOk, lineContent, realaContent,
          tvNote, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
