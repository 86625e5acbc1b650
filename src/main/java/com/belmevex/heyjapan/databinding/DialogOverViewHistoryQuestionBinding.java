/*
 * Gives typed access to the views of the dialog_over_view_history_question layout, whose root is a
 * CardView. Its views are an app bar, a close icon, a loading circle, a question list, an error
 * text and a title. The inflate overloads build the tree and pass it to bind. bind checks six ids
 * in order and then sets viewContainer from the root, so a binding exists only when every view was
 * found.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.appbar.AppBarLayout;

public final class DialogOverViewHistoryQuestionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ProgressBar pbLoadingCircle;

  @NonNull
  public final RecyclerView rvQuestion;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  /**
   * Same CardView as rootView; only the field name differs.
   */
  @NonNull
  public final CardView viewContainer;

  private DialogOverViewHistoryQuestionBinding(@NonNull CardView rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView btnClose,
      @NonNull ProgressBar pbLoadingCircle, @NonNull RecyclerView rvQuestion,
      @NonNull TextView tvError, @NonNull TextView tvTitle, @NonNull CardView viewContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnClose = btnClose;
    this.pbLoadingCircle = pbLoadingCircle;
    this.rvQuestion = rvQuestion;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOverViewHistoryQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOverViewHistoryQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater here. It is added to parent below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_over_view_history_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOverViewHistoryQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a goto: any null lookup breaks to the throw after it and skips the
    // constructor, so no partly filled binding is ever returned.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.pb_loading_circle;
      ProgressBar pbLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingCircle == null) {
        break missingId;
      }

      id = R.id.rv_question;
      RecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Cast after all lookups have succeeded; a root that is not a CardView would throw
      // ClassCastException here rather than the missing-id exception.
      CardView viewContainer = (CardView) rootView;

      return new DialogOverViewHistoryQuestionBinding((CardView) rootView, appBar, btnClose,
          pbLoadingCircle, rvQuestion, tvError, tvTitle, viewContainer);
    }
    // id holds the value set just before the failed lookup, so the message names that view. For
    // example, if rv_question is absent, the name ends in id/rv_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
