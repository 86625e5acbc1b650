/*
 * Wraps an inflated image recorder layout and exposes its root RelativeLayout and thirteen named
 * child views as typed final fields. The inflate methods build the layout from its resource and
 * pass the root to bind, and bind can also be called on a root that was inflated elsewhere. bind
 * looks up every required id in a fixed order and throws on the first one it cannot find, so an
 * instance exists only once all views are present. Each call to inflate or bind returns a new
 * object.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentImageRecorderBinding implements ViewBinding {
  /**
   * Root of the layout: the view passed to bind, cast to RelativeLayout, and the value getRoot
   * returns.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView btnCheck;

  @NonNull
  public final TextView btnNormal;

  @NonNull
  public final TextView btnSlow;

  @NonNull
  public final RelativeLayout btnSpeed;

  @NonNull
  public final TextView ivSlowHide;

  @NonNull
  public final ImageView ivWaveLeft;

  @NonNull
  public final ImageView ivWaveRight;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final LinearLayout layoutImage1;

  @NonNull
  public final LinearLayout layoutImage2;

  @NonNull
  public final LinearLayout layoutSpeaker;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null once construction
   * finishes.
   */
  private FragmentImageRecorderBinding(@NonNull RelativeLayout rootView, @NonNull CardView btnCheck,
      @NonNull TextView btnNormal, @NonNull TextView btnSlow, @NonNull RelativeLayout btnSpeed,
      @NonNull TextView ivSlowHide, @NonNull ImageView ivWaveLeft, @NonNull ImageView ivWaveRight,
      @NonNull RelativeLayout layoutImage, @NonNull LinearLayout layoutImage1,
      @NonNull LinearLayout layoutImage2, @NonNull LinearLayout layoutSpeaker,
      @NonNull NestedScrollView scrollView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnCheck = btnCheck;
    this.btnNormal = btnNormal;
    this.btnSlow = btnSlow;
    this.btnSpeed = btnSpeed;
    this.ivSlowHide = ivSlowHide;
    this.ivWaveLeft = ivWaveLeft;
    this.ivWaveRight = ivWaveRight;
    this.layoutImage = layoutImage;
    this.layoutImage1 = layoutImage1;
    this.layoutImage2 = layoutImage2;
    this.layoutSpeaker = layoutSpeaker;
    this.scrollView = scrollView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params come only from the
   * layout file.
   */
  @NonNull
  public static FragmentImageRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. The parent is still
    // passed so the inflater can build layout params that match the parent's type, and attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_image_recorder, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup returns null when no child of rootView carries the id. A view that has the id but
   * is of another class fails with a ClassCastException at the assignment.
   */
  @NonNull
  public static FragmentImageRecorderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // The labelled block lets any failed lookup skip the constructor and go to the error path. id
    // is set just before each lookup, so after a break it holds the id that was missing. If
    // btn_check is found but btn_normal is not, the break runs with id equal to R.id.btn_normal,
    // and only that name is reported even when later views are missing too.
    missingId: {
      id = R.id.btn_check;
      CardView btnCheck = ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      id = R.id.btn_normal;
      TextView btnNormal = ViewBindings.findChildViewById(rootView, id);
      if (btnNormal == null) {
        break missingId;
      }

      id = R.id.btn_slow;
      TextView btnSlow = ViewBindings.findChildViewById(rootView, id);
      if (btnSlow == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      RelativeLayout btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.iv_slow_hide;
      TextView ivSlowHide = ViewBindings.findChildViewById(rootView, id);
      if (ivSlowHide == null) {
        break missingId;
      }

      id = R.id.iv_wave_left;
      ImageView ivWaveLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveLeft == null) {
        break missingId;
      }

      id = R.id.iv_wave_right;
      ImageView ivWaveRight = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveRight == null) {
        break missingId;
      }

      id = R.id.layout_image;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layout_image_1;
      LinearLayout layoutImage1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage1 == null) {
        break missingId;
      }

      id = R.id.layout_image_2;
      LinearLayout layoutImage2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage2 == null) {
        break missingId;
      }

      id = R.id.layout_speaker;
      LinearLayout layoutSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeaker == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws a ClassCastException if
      // the root is not a RelativeLayout.
      return new FragmentImageRecorderBinding((RelativeLayout) rootView, btnCheck, btnNormal,
          btnSlow, btnSpeed, ivSlowHide, ivWaveLeft, ivWaveRight, layoutImage, layoutImage1,
          layoutImage2, layoutSpeaker, scrollView, txtTitle);
    }
    // Turns the numeric id into its full resource name, so the message names the missing view
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
