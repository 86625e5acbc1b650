package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;

/**
 * Views of fragment_network_log_body: the request's headers and its formatted body, in a scroll view.
 */
public final class FragmentNetworkLogBodyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView headersView;

  @NonNull
  public final TextView bodyView;

  private FragmentNetworkLogBodyBinding(@NonNull ScrollView rootView, @NonNull TextView headersView, @NonNull TextView bodyView) {
    this.rootView = rootView;
    this.headersView = headersView;
    this.bodyView = bodyView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNetworkLogBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNetworkLogBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_network_log_body, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** rootView must be the ScrollView root of an inflated fragment_network_log_body. */
  @NonNull
  public static FragmentNetworkLogBodyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headers_view;
      TextView headersView = ViewBindings.findChildViewById(rootView, id);
      if (headersView == null) {
        break missingId;
      }
      id = R.id.body_view;
      TextView bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }
      return new FragmentNetworkLogBodyBinding((ScrollView) rootView, headersView, bodyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
