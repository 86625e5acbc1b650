/*
 * Binds a LinearLayout-rooted layout, inflated from R.layout.fragment_lesson_download, to one
 * RecyclerView and one TextView. inflate builds the tree detached, attaches it when asked, and
 * hands it to bind. bind finds both children by id, or throws a NullPointerException naming the
 * first one that is missing.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

/**
 * Exposes the root and two looked-up children; instances come only from bind, through the private
 * constructor.
 */
public final class FragmentTelveNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recylerDowloadLesson;

  @NonNull
  public final TextView txtDownloadAll;

  private FragmentTelveNoBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recylerDowloadLesson, @NonNull TextView txtDownloadAll) {
    this.rootView = rootView;
    this.recylerDowloadLesson = recylerDowloadLesson;
    this.txtDownloadAll = txtDownloadAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTelveNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTelveNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here is fragment_lesson_download, so bind expects that layout's ids,
    // recyler_dowload_lesson and txt_downloadAll.
    View root = inflater.inflate(R.layout.fragment_lesson_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTelveNoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // If recyler_dowload_lesson is absent, id still holds that value at the break, so the message
    // names it and txt_downloadAll is never looked up.
    missingId: {
      id = R.id.recyler_dowload_lesson;
      RecyclerView recylerDowloadLesson = ViewBindings.findChildViewById(rootView, id);
      if (recylerDowloadLesson == null) {
        break missingId;
      }

      id = R.id.txt_downloadAll;
      TextView txtDownloadAll = ViewBindings.findChildViewById(rootView, id);
      if (txtDownloadAll == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException before a
      // binding is returned.
      return new FragmentTelveNoBinding((LinearLayout) rootView, recylerDowloadLesson,
          txtDownloadAll);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
