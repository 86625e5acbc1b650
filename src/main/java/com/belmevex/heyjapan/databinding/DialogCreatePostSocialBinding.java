/*
 * Binds the dialog_create_post_social layout to typed fields. Both inflate methods end in bind.
 * bind uses the CardView root itself as cardParent and finds ten more views by ID, including the
 * two EditTexts, the FlowLayout, the NestedScrollView, the ProgressBar and two RelativeLayouts.
 * The binding is built only when every lookup succeeds, and otherwise a NullPointerException names
 * the first missing ID.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.nex3z.flowlayout.FlowLayout;

public final class DialogCreatePostSocialBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not a child lookup: bind assigns the root view itself, so cardParent and getRoot() are the
   * same CardView.
   */
  @NonNull
  public final CardView cardParent;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final EditText edtTitle;

  /**
   * Found by ID like the other child views, and typed as FlowLayout. A view with this ID of
   * another class fails with ClassCastException in bind.
   */
  @NonNull
  public final FlowLayout flTopic;

  @NonNull
  public final ImageView icCancelCreatePost;

  /**
   * findChildViewById searches under the root, so this and the two RelativeLayout fields are
   * reachable through the binding in the same way as the text fields.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoadingGreen;

  @NonNull
  public final RelativeLayout relativeNested;

  @NonNull
  public final RelativeLayout relativeTop;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvPost;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only with non-null
   * views. Arguments are matched by position, so the order here must match the call in bind.
   */
  private DialogCreatePostSocialBinding(@NonNull CardView rootView, @NonNull CardView cardParent,
      @NonNull EditText edtContent, @NonNull EditText edtTitle, @NonNull FlowLayout flTopic,
      @NonNull ImageView icCancelCreatePost, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar pbLoadingGreen, @NonNull RelativeLayout relativeNested,
      @NonNull RelativeLayout relativeTop, @NonNull TextView tv1, @NonNull TextView tvPost) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.edtContent = edtContent;
    this.edtTitle = edtTitle;
    this.flTopic = flTopic;
    this.icCancelCreatePost = icCancelCreatePost;
    this.nestedScrollView = nestedScrollView;
    this.pbLoadingGreen = pbLoadingGreen;
    this.relativeNested = relativeNested;
    this.relativeTop = relativeTop;
    this.tv1 = tv1;
    this.tvPost = tvPost;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatePostSocialBinding inflate(@NonNull LayoutInflater inflater) {
    // The shorter overload fixes parent to null and attachToParent to false, so the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatePostSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets LayoutParams suited to it. Attaching is done
    // separately below, and with attachToParent true parent must not be null.
    View root = inflater.inflate(R.layout.dialog_create_post_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatePostSocialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a CardView fails with ClassCastException
      // before any ID is checked.
      CardView cardParent = (CardView) rootView;

      // IDs are checked in this order, edt_content before edt_title, so when both are absent
      // edt_content is the one reported.
      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.edt_title;
      EditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      id = R.id.fl_topic;
      FlowLayout flTopic = ViewBindings.findChildViewById(rootView, id);
      if (flTopic == null) {
        break missingId;
      }

      id = R.id.ic_cancel_create_post;
      ImageView icCancelCreatePost = ViewBindings.findChildViewById(rootView, id);
      if (icCancelCreatePost == null) {
        break missingId;
      }

      // The ID is used exactly as it is declared in R.id, including its mixed case.
      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_loading_green;
      ProgressBar pbLoadingGreen = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingGreen == null) {
        break missingId;
      }

      id = R.id.relative_nested;
      RelativeLayout relativeNested = ViewBindings.findChildViewById(rootView, id);
      if (relativeNested == null) {
        break missingId;
      }

      id = R.id.relative_top;
      RelativeLayout relativeTop = ViewBindings.findChildViewById(rootView, id);
      if (relativeTop == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_post;
      TextView tvPost = ViewBindings.findChildViewById(rootView, id);
      if (tvPost == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned views. The root is cast again here, and it is
      // the same object as cardParent.
      return new DialogCreatePostSocialBinding((CardView) rootView, cardParent, edtContent, edtTitle,
          flTopic, icCancelCreatePost, nestedScrollView, pbLoadingGreen, relativeNested,
          relativeTop, tv1, tvPost);
    }
    // id still holds the ID assigned just before the failed lookup, which is why each step writes
    // it before searching. getResourceName gives a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
