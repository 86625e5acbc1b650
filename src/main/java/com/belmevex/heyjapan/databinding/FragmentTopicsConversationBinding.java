/*
 * Gives typed access to the views of the fragment_topics_conversation layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * and either returns an instance holding all of them or throws naming the first id it could not
 * find. Fields are final and set once by the private constructor, so an instance never holds a
 * missing view, and the layout root must be a RelativeLayout.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentTopicsConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnError;

  @NonNull
  public final LinearLayout linearNotDataLanguage;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final RelativeLayout viewError;

  private FragmentTopicsConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView btnError, @NonNull LinearLayout linearNotDataLanguage,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvTopic, @NonNull TextView tvError,
      @NonNull RelativeLayout viewError) {
    this.rootView = rootView;
    this.btnError = btnError;
    this.linearNotDataLanguage = linearNotDataLanguage;
    this.pbLoading = pbLoading;
    this.rvTopic = rvTopic;
    this.tvError = tvError;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicsConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicsConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than the parent, while a
    // non-null parent still supplies layout params; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_topics_conversation, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicsConversationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls to the error path with id still
    // holding the lookup that failed; for example, if btn_error and linear_not_data_language are
    // found but pb_loading is not, the message names pb_loading.
    missingId: {
      id = R.id.btn_error;
      CardView btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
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

      id = R.id.view_error;
      RelativeLayout viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; the cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new FragmentTopicsConversationBinding((RelativeLayout) rootView, btnError,
          linearNotDataLanguage, pbLoading, rvTopic, tvError, viewError);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
