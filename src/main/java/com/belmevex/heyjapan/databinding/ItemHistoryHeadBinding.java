/*
 * Binds the item_history_head layout, exposing a LinearLayout, four TextViews and a plain View
 * under a RelativeLayout root. inflate inflates the layout, optionally attaches it, and hands the
 * root to bind; bind can also be called on a root inflated elsewhere. bind looks up the six
 * children in order and either builds the binding with all of them or throws a
 * NullPointerException naming the first id not found.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class ItemHistoryHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout relativeContent;

  @NonNull
  public final TextView tvCorrect;

  @NonNull
  public final TextView tvNotSelected;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvWrong;

  @NonNull
  public final View viewLineBottom;

  private ItemHistoryHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout relativeContent, @NonNull TextView tvCorrect,
      @NonNull TextView tvNotSelected, @NonNull TextView tvPos, @NonNull TextView tvWrong,
      @NonNull View viewLineBottom) {
    this.rootView = rootView;
    this.relativeContent = relativeContent;
    this.tvCorrect = tvCorrect;
    this.tvNotSelected = tvNotSelected;
    this.tvPos = tvPos;
    this.tvWrong = tvWrong;
    this.viewLineBottom = viewLineBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached binding; the caller adds getRoot() to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params at this point. Attachment happens on the
    // next lines when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_history_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryHeadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is named in the error.
    int id;
    // The order of lookups decides which id is reported. If tv_correct and tv_pos are both
    // missing, the error names tv_correct, because it is tried first.
    missingId: {
      id = R.id.relative_content;
      LinearLayout relativeContent = ViewBindings.findChildViewById(rootView, id);
      if (relativeContent == null) {
        break missingId;
      }

      id = R.id.tv_correct;
      TextView tvCorrect = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrect == null) {
        break missingId;
      }

      id = R.id.tv_not_selected;
      TextView tvNotSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSelected == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_wrong;
      TextView tvWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvWrong == null) {
        break missingId;
      }

      id = R.id.view_line_bottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here, after every child was found.
      return new ItemHistoryHeadBinding((RelativeLayout) rootView, relativeContent, tvCorrect,
          tvNotSelected, tvPos, tvWrong, viewLineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
