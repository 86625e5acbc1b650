/*
 * Gives typed access to the certificate image and divider of the view_social_cj_4 layout. inflate
 * builds the tree and hands it to bind, which fails on the first missing child before constructing
 * the immutable holder.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.view_custom.ButtonImageView;

public final class ViewSocialCj4Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ButtonImageView is an app view class; the lookup's generic result is cast to it, so a view of
   * another class under this id throws ClassCastException.
   */
  @NonNull
  public final ButtonImageView ivCertificate;

  @NonNull
  public final View v1;

  /**
   * Same object as rootView, taken from the root rather than looked up among its children.
   */
  @NonNull
  public final ConstraintLayout viewItem;

  private ViewSocialCj4Binding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonImageView ivCertificate, @NonNull View v1,
      @NonNull ConstraintLayout viewItem) {
    this.rootView = rootView;
    this.ivCertificate = ivCertificate;
    this.v1 = v1;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSocialCj4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSocialCj4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters; attachment happens through addView,
    // so a null parent with attachToParent true cannot be attached.
    View root = inflater.inflate(R.layout.view_social_cj_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSocialCj4Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found.
    missingId: {
      id = R.id.iv_certificate;
      ButtonImageView ivCertificate = ViewBindings.findChildViewById(rootView, id);
      if (ivCertificate == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      ConstraintLayout viewItem = (ConstraintLayout) rootView;

      return new ViewSocialCj4Binding((ConstraintLayout) rootView, ivCertificate, v1, viewItem);
    }
    // Resolves the numeric id to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
