package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Views of view_iap_support, a merge layout inflated into an IapSupportView: its heading and the
 * container that receives one row per support channel.
 */
public final class ViewIapSupportBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final LinearLayout channelContainer;

  private ViewIapSupportBinding(@NonNull ViewGroup rootView,
      @NonNull LinearLayout channelContainer) {
    this.rootView = rootView;
    this.channelContainer = channelContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Inflates the merge layout into parent, which becomes the root. */
  @NonNull
  public static ViewIapSupportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.view_iap_support, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewIapSupportBinding bind(@NonNull View rootView) {
    int id = R.id.channel_container;
    LinearLayout channelContainer = ViewBindings.findChildViewById(rootView, id);
    if (channelContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ViewIapSupportBinding((ViewGroup) rootView, channelContainer);
  }
}
