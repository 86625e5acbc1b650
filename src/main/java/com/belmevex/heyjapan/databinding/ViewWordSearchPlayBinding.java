/*
 * Gives typed access to the play screen of the word search layout. It holds the grid view, the
 * title view, a circular progress bar, four text fields, a rotate image, containers and two plain
 * views. inflate builds the tree and passes its root to bind. bind resolves twelve children by id
 * in a fixed order and throws on the first absent one, then builds the holder. Its references stay
 * fixed from then on.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.view.CircularProgressBar;
import com.belmevex.heyjapan.view.word_search.WordSearchTitleView;
import com.belmevex.heyjapan.view.word_search.WordSearchView;

public final class ViewWordSearchPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnRotate;

  @NonNull
  public final LinearLayout layoutSearch;

  /**
   * CircularProgressBar is an app view class; the generic lookup result is cast to it, so a view
   * of another type with id pb_count throws ClassCastException.
   */
  @NonNull
  public final CircularProgressBar pbCount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSearchResult;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final FrameLayout viewCount;

  /**
   * Cast to the app's WordSearchView; the view with id view_search must be that class or a
   * subclass.
   */
  @NonNull
  public final WordSearchView viewSearch;

  /**
   * Cast to the app's WordSearchTitleView; the layout must use that class for id view_title.
   */
  @NonNull
  public final WordSearchTitleView viewTitle;

  /**
   * Private so that only bind, after all twelve lookups succeed, can create an instance.
   */
  private ViewWordSearchPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnRotate, @NonNull LinearLayout layoutSearch,
      @NonNull CircularProgressBar pbCount, @NonNull TextView tvCount, @NonNull TextView tvLevel,
      @NonNull TextView tvSearchResult, @NonNull TextView tvTime, @NonNull View v1, @NonNull View v2,
      @NonNull FrameLayout viewCount, @NonNull WordSearchView viewSearch,
      @NonNull WordSearchTitleView viewTitle) {
    this.rootView = rootView;
    this.btnRotate = btnRotate;
    this.layoutSearch = layoutSearch;
    this.pbCount = pbCount;
    this.tvCount = tvCount;
    this.tvLevel = tvLevel;
    this.tvSearchResult = tvSearchResult;
    this.tvTime = tvTime;
    this.v1 = v1;
    this.v2 = v2;
    this.viewCount = viewCount;
    this.viewSearch = viewSearch;
    this.viewTitle = viewTitle;
  }

  /**
   * The root is exposed only here; unlike some sibling layouts, no public field refers to it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and its layout parameters are not resolved
   * against any container.
   */
  @NonNull
  public static ViewWordSearchPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWordSearchPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so addView below does the attaching; this requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_word_search_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWordSearchPlayBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a null result breaks out of this block, id names the
    // view that was missing.
    missingId: {
      id = R.id.btn_rotate;
      ImageView btnRotate = ViewBindings.findChildViewById(rootView, id);
      if (btnRotate == null) {
        break missingId;
      }

      id = R.id.layout_search;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.pb_count;
      CircularProgressBar pbCount = ViewBindings.findChildViewById(rootView, id);
      if (pbCount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_search_result;
      TextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.view_count;
      FrameLayout viewCount = ViewBindings.findChildViewById(rootView, id);
      if (viewCount == null) {
        break missingId;
      }

      id = R.id.view_search;
      WordSearchView viewSearch = ViewBindings.findChildViewById(rootView, id);
      if (viewSearch == null) {
        break missingId;
      }

      id = R.id.view_title;
      WordSearchTitleView viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, matching the getRoot return
      // type.
      return new ViewWordSearchPlayBinding((ConstraintLayout) rootView, btnRotate, layoutSearch,
          pbCount, tvCount, tvLevel, tvSearchResult, tvTime, v1, v2, viewCount, viewSearch,
          viewTitle);
    }
    // The numeric id is resolved to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
