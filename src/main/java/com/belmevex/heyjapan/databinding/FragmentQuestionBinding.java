/*
 * Binds the root and nineteen child views of the fragment_question layout, among them audio
 * playback controls, a seek bar, a tab layout, a web view and an explanation panel, to typed final
 * fields. An inflate overload builds the view tree and hands it to bind, which looks up each id in
 * a fixed order and throws a NullPointerException naming the first one not found. When every
 * lookup succeeds the views pass to the private constructor, so each public field of a built
 * instance is non-null and final. The class only hands out views; it sets no listeners and changes
 * no view state.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout audioLayout;

  @NonNull
  public final ImageButton btnBackForward;

  @NonNull
  public final ImageView btnCancelExplain;

  @NonNull
  public final ImageView btnExpandExplain;

  @NonNull
  public final ImageButton btnFastForward;

  @NonNull
  public final ImageButton btnPlay;

  @NonNull
  public final TextView curentTime;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelativeLayout layoutContentQuestion;

  @NonNull
  public final LinearLayout layoutExplain;

  @NonNull
  public final LinearLayout lineChoice;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlExplain;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView totalTime;

  /**
   * Typed as plain View, so bind accepts any view class under view_seperate.
   */
  @NonNull
  public final View viewSeperate;

  @NonNull
  public final WebView webviewQuestion;

  private FragmentQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout audioLayout, @NonNull ImageButton btnBackForward,
      @NonNull ImageView btnCancelExplain, @NonNull ImageView btnExpandExplain,
      @NonNull ImageButton btnFastForward, @NonNull ImageButton btnPlay,
      @NonNull TextView curentTime, @NonNull FrameLayout frameContainer,
      @NonNull RelativeLayout layoutContentQuestion, @NonNull LinearLayout layoutExplain,
      @NonNull LinearLayout lineChoice, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlExplain,
      @NonNull AppCompatSeekBar seekBar, @NonNull TabLayout tabLayout, @NonNull TextView totalTime,
      @NonNull View viewSeperate, @NonNull WebView webviewQuestion) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.btnBackForward = btnBackForward;
    this.btnCancelExplain = btnCancelExplain;
    this.btnExpandExplain = btnExpandExplain;
    this.btnFastForward = btnFastForward;
    this.btnPlay = btnPlay;
    this.curentTime = curentTime;
    this.frameContainer = frameContainer;
    this.layoutContentQuestion = layoutContentQuestion;
    this.layoutExplain = layoutExplain;
    this.lineChoice = lineChoice;
    this.nestedScrollView = nestedScrollView;
    this.pbLoading = pbLoading;
    this.rlExplain = rlExplain;
    this.seekBar = seekBar;
    this.tabLayout = tabLayout;
    this.totalTime = totalTime;
    this.viewSeperate = viewSeperate;
    this.webviewQuestion = webviewQuestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no layout parameters from a
    // container until one is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the layout root rather than parent, which bind
    // needs to look up the children; parent still supplies layout parameters, and must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Leaving this labelled block by break skips the return and reaches the throw, with id holding
    // the lookup that came back null.
    missingId: {
      // Nineteen lookups follow in a fixed order and stop at the first miss, so later views are
      // never searched; if seek_bar were absent, the fourteen views before it would already be
      // found, id would hold R.id.seek_bar, and only that name would reach the message.
      id = R.id.audio_layout;
      LinearLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.btnBackForward;
      ImageButton btnBackForward = ViewBindings.findChildViewById(rootView, id);
      if (btnBackForward == null) {
        break missingId;
      }

      id = R.id.btn_cancel_explain;
      ImageView btnCancelExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelExplain == null) {
        break missingId;
      }

      id = R.id.btn_expand_explain;
      ImageView btnExpandExplain = ViewBindings.findChildViewById(rootView, id);
      if (btnExpandExplain == null) {
        break missingId;
      }

      id = R.id.btnFastForward;
      ImageButton btnFastForward = ViewBindings.findChildViewById(rootView, id);
      if (btnFastForward == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.curentTime;
      TextView curentTime = ViewBindings.findChildViewById(rootView, id);
      if (curentTime == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.layout_content_question;
      RelativeLayout layoutContentQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentQuestion == null) {
        break missingId;
      }

      id = R.id.layout_explain;
      LinearLayout layoutExplain = ViewBindings.findChildViewById(rootView, id);
      if (layoutExplain == null) {
        break missingId;
      }

      id = R.id.line_choice;
      LinearLayout lineChoice = ViewBindings.findChildViewById(rootView, id);
      if (lineChoice == null) {
        break missingId;
      }

      id = R.id.nested_scrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_explain;
      RelativeLayout rlExplain = ViewBindings.findChildViewById(rootView, id);
      if (rlExplain == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      // The match is by id only; the result is then used as an AppCompatSeekBar, so the view under
      // seek_bar must be of that class or a ClassCastException follows.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.totalTime;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.view_seperate;
      View viewSeperate = ViewBindings.findChildViewById(rootView, id);
      if (viewSeperate == null) {
        break missingId;
      }

      id = R.id.webview_question;
      // The web view is looked up last, so its absence is reported only after all eighteen other
      // views were found.
      WebView webviewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (webviewQuestion == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the top element of fragment_question is a
      // RelativeLayout; the views are passed in the same order as the constructor's parameters.
      return new FragmentQuestionBinding((RelativeLayout) rootView, audioLayout, btnBackForward,
          btnCancelExplain, btnExpandExplain, btnFastForward, btnPlay, curentTime, frameContainer,
          layoutContentQuestion, layoutExplain, lineChoice, nestedScrollView, pbLoading, rlExplain,
          seekBar, tabLayout, totalTime, viewSeperate, webviewQuestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
