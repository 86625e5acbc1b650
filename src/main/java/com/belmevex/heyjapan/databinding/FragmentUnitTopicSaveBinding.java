/*
 * Holds final references to eight child views of the fragment_unit_topic_save layout plus its
 * RelativeLayout root. The inflate overloads create the view tree and delegate to bind. bind
 * resolves each child by id in a fixed order and throws on the first one absent, so a returned
 * instance is always complete. Callers reach the children through the public fields and the root
 * through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentUnitTopicSaveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardReload;

  @NonNull
  public final ImageView ivEmptyData;

  @NonNull
  public final LinearLayout linearNotData;

  @NonNull
  public final LinearLayout linearNotDataLanguage;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvReload;

  private FragmentUnitTopicSaveBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardReload, @NonNull ImageView ivEmptyData,
      @NonNull LinearLayout linearNotData, @NonNull LinearLayout linearNotDataLanguage,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvTopic, @NonNull TextView tvError,
      @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.cardReload = cardReload;
    this.ivEmptyData = ivEmptyData;
    this.linearNotData = linearNotData;
    this.linearNotDataLanguage = linearNotDataLanguage;
    this.pbLoading = pbLoading;
    this.rvTopic = rvTopic;
    this.tvError = tvError;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitTopicSaveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params; use the
    // three-argument overload with a parent when those attributes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitTopicSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the new root instead of the parent, while the parent, if
    // any, still supplies layout params; the optional attach follows by hand.
    View root = inflater.inflate(R.layout.fragment_unit_topic_save, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitTopicSaveBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the lookup that returned null; if card_reload,
    // iv_empty_data and linear_not_data are found but linear_not_data_language is not, the
    // exception names linear_not_data_language and no later lookup runs.
    missingId: {
      id = R.id.card_reload;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id; a view with the id but of another class fails with ClassCastException at this
      // assignment instead.
      CardView cardReload = ViewBindings.findChildViewById(rootView, id);
      if (cardReload == null) {
        break missingId;
      }

      id = R.id.iv_empty_data;
      ImageView ivEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyData == null) {
        break missingId;
      }

      id = R.id.linear_not_data;
      LinearLayout linearNotData = ViewBindings.findChildViewById(rootView, id);
      if (linearNotData == null) {
        break missingId;
      }

      id = R.id.linear_not_data_language;
      LinearLayout linearNotDataLanguage = ViewBindings.findChildViewById(rootView, id);
      if (linearNotDataLanguage == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_reload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentUnitTopicSaveBinding((RelativeLayout) rootView, cardReload, ivEmptyData,
          linearNotData, linearNotDataLanguage, pbLoading, rvTopic, tvError, tvReload);
    }
    // The int id is converted to its package:id/entry name so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
