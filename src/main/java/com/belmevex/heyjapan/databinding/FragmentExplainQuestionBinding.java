/*
 * Binds a layout whose NestedScrollView root wraps a single WebView. bind looks up that one child
 * by id and throws with its resource name if it is absent, then casts the root. Both inflate
 * overloads inflate the layout and pass the root to bind.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentExplainQuestionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final WebView webviewExplain;

  private FragmentExplainQuestionBinding(@NonNull NestedScrollView rootView,
      @NonNull WebView webviewExplain) {
    this.rootView = rootView;
    this.webviewExplain = webviewExplain;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExplainQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExplainQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so bind receives the layout root; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_explain_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExplainQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With a single lookup, a break can only come from here, so the error always names
      // webview_explain.
      id = R.id.webview_explain;
      WebView webviewExplain = ViewBindings.findChildViewById(rootView, id);
      if (webviewExplain == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after the
      // WebView was found.
      return new FragmentExplainQuestionBinding((NestedScrollView) rootView, webviewExplain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
