/*
 * Binds the dialog_reset_all_process layout: a RelativeLayout root with two text buttons, a
 * warning image, a top section and a content text. Callers get an instance from inflate or from
 * bind on an existing root. bind resolves five children by id and takes the sixth reference from
 * the root itself, throwing if a child is missing. The binding holds no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class DialogResetAllProcessBinding implements ViewBinding {

  /**
   * relativeContent refers to this same object, since both are set from the root passed to bind.
   */
  @NonNull private final RelativeLayout rootView;

  @NonNull public final TextView btnQuiz;

  @NonNull public final TextView btnReset;

  @NonNull public final ImageView ivWarring;

  @NonNull public final RelativeLayout relativeContent;

  @NonNull public final RelativeLayout relativeTop;

  @NonNull public final TextView tvContent;

  private DialogResetAllProcessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnQuiz, @NonNull TextView btnReset, @NonNull ImageView ivWarring,
      @NonNull RelativeLayout relativeContent, @NonNull RelativeLayout relativeTop,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnQuiz = btnQuiz;
    this.btnReset = btnReset;
    this.ivWarring = ivWarring;
    this.relativeContent = relativeContent;
    this.relativeTop = relativeTop;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResetAllProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetAllProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent from the one-argument overload means the root's layout_ attributes are
    // ignored. A non-null parent gives proper layout parameters, even when the root is not
    // attached.
    View root = inflater.inflate(R.layout.dialog_reset_all_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetAllProcessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order of lookups decides which id is named when several are missing. Here btn_quiz is
      // checked first, so its absence hides any later gaps.
      id = R.id.btn_quiz;
      TextView btnQuiz = ViewBindings.findChildViewById(rootView, id);
      if (btnQuiz == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.iv_warring;
      ImageView ivWarring = ViewBindings.findChildViewById(rootView, id);
      if (ivWarring == null) {
        break missingId;
      }

      // The root is cast instead of searched for. If it is not a RelativeLayout, this throws
      // ClassCastException before any later lookups run.
      RelativeLayout relativeContent = (RelativeLayout) rootView;

      id = R.id.relative_top;
      RelativeLayout relativeTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogResetAllProcessBinding((RelativeLayout) rootView, btnQuiz, btnReset,
          ivWarring, relativeContent, relativeTop, tvContent);
    }
    // getResourceName turns the id of the failed lookup into its name for the exception text. For
    // example, a layout without relative_top reaches this point with id equal to
    // R.id.relative_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
