/*
 * Binds a language-selection layout whose root is a RelativeLayout holding a CardView, a
 * RecyclerView and two TextViews, and exposes them as non-null final fields. The inflate overloads
 * inflate the resource and pass the root to bind. bind looks up each child in order and throws
 * with the missing view's resource name. relativeLanguage is not looked up; it is the root view
 * itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class LayoutLanguageSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnOk;

  @NonNull
  public final RecyclerView recyclerLanguageSplash;

  /**
   * Same object as the root; bind assigns it by casting rootView, not by an ID lookup.
   */
  @NonNull
  public final RelativeLayout relativeLanguage;

  @NonNull
  public final TextView txtContinue;

  @NonNull
  public final TextView txtTitleLanguage;

  private LayoutLanguageSplashBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnOk,
      @NonNull RecyclerView recyclerLanguageSplash, @NonNull RelativeLayout relativeLanguage,
      @NonNull TextView txtContinue, @NonNull TextView txtTitleLanguage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.recyclerLanguageSplash = recyclerLanguageSplash;
    this.relativeLanguage = relativeLanguage;
    this.txtContinue = txtContinue;
    this.txtTitleLanguage = txtTitleLanguage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLanguageSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then adds the root to parent itself when attachToParent is true, so bind
   * always sees the layout root. In that case parent must not be null.
   */
  @NonNull
  public static LayoutLanguageSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_language_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLanguageSplashBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its ID for the error.
    int id;
    missingId: {
      id = R.id.btn_ok;
      CardView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.recycler_language_splash;
      RecyclerView recyclerLanguageSplash = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLanguageSplash == null) {
        break missingId;
      }

      // No lookup and no change to id here. The cast throws ClassCastException if the root is not
      // a RelativeLayout, and this happens before txt_continue is checked.
      RelativeLayout relativeLanguage = (RelativeLayout) rootView;

      // Set before each lookup so that a break leaves id naming the view that was missing, for
      // example txt_continue when only btn_ok and the recycler were found.
      id = R.id.txt_continue;
      TextView txtContinue = ViewBindings.findChildViewById(rootView, id);
      if (txtContinue == null) {
        break missingId;
      }

      id = R.id.txt_title_language;
      TextView txtTitleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleLanguage == null) {
        break missingId;
      }

      return new LayoutLanguageSplashBinding((RelativeLayout) rootView, btnOk,
          recyclerLanguageSplash, relativeLanguage, txtContinue, txtTitleLanguage);
    }
    // The resource name of the recorded ID goes into the exception message, so a failed bind
    // always throws rather than returning a partial instance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
