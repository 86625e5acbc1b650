/*
 * Binds the list-image-from-word layout, whose root is a RelativeLayout, to five typed child
 * views. inflate builds the tree detached, adds it to the parent on request, and passes it to
 * bind. bind looks up each child in turn and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Instances exist only through bind; each field is final and refers to a view inside the same
 * root.
 */
public final class FragmentListImageFromWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvImage;

  @NonNull
  public final RelativeLayout rvNoteData;

  @NonNull
  public final TextView tvNotData;

  private FragmentListImageFromWordBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotData, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvImage,
      @NonNull RelativeLayout rvNoteData, @NonNull TextView tvNotData) {
    this.rootView = rootView;
    this.ivNotData = ivNotData;
    this.pbLoading = pbLoading;
    this.rvImage = rvImage;
    this.rvNoteData = rvNoteData;
    this.tvNotData = tvNotData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListImageFromWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListImageFromWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; a given parent
    // only shapes its layout params at this step.
    View root = inflater.inflate(R.layout.fragment_list_image_from_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListImageFromWordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks here to the throw, with id holding the last id tried, so the
    // message names exactly the view that was missing.
    missingId: {
      id = R.id.iv_not_data;
      ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
      if (ivNotData == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      id = R.id.rv_note_data;
      RelativeLayout rvNoteData = ViewBindings.findChildViewById(rootView, id);
      if (rvNoteData == null) {
        break missingId;
      }

      id = R.id.tv_not_data;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout; any other type
      // throws ClassCastException instead of returning a binding.
      return new FragmentListImageFromWordBinding((RelativeLayout) rootView, ivNotData, pbLoading,
          rvImage, rvNoteData, tvNotData);
    }
    // Converts the failing id to its resource name for the exception message, e.g.
    // package:id/tv_not_data if only the last lookup misses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
