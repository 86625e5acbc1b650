/*
 * Wraps the JLPT download layout, exposing its root RelativeLayout and a single RecyclerView as a
 * typed final field. inflate builds the layout and hands its root to bind, which looks up that one
 * required id and throws if it is absent.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentJLPTDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerDownJlpt;

  private FragmentJLPTDownloadBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerDownJlpt) {
    this.rootView = rootView;
    this.recyclerDownJlpt = recyclerDownJlpt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJLPTDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJLPTDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent only provides matching layout params, and addView
    // attaches the root afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_j_l_p_t_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJLPTDownloadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is not found.
    int id;
    // With a single lookup, a break can only leave id equal to R.id.recycler_down_jlpt, so that is
    // the only name this method can report.
    missingId: {
      id = R.id.recycler_down_jlpt;
      RecyclerView recyclerDownJlpt = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDownJlpt == null) {
        break missingId;
      }

      // Throws a ClassCastException when the root is not a RelativeLayout.
      return new FragmentJLPTDownloadBinding((RelativeLayout) rootView, recyclerDownJlpt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
