/*
 * Declares the typed view references of a notebook screen as an abstract data binding type over
 * ViewDataBinding. Instances come only from ViewDataBinding's inflateInternal or its static bind,
 * which return the concrete binding for the layout; this class casts or types the result. The
 * overloads without a component argument fetch DataBindingUtil's default component and delegate to
 * the deprecated overloads that take one. Unlike view binding, nothing here checks views for null;
 * the subclass supplies them through the protected constructor.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belmevex.heyjapan.R;

/**
 * Abstract because only the shared field set lives here; the object returned by inflate or bind is
 * a concrete subclass.
 */
public abstract class ActivityMoreNotebookBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CardView cardPracticeAll;

  @NonNull
  public final CardView cardSentence;

  @NonNull
  public final CardView cardWord;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout layoutUnit;

  @NonNull
  public final NestedScrollView nestedContent;

  @NonNull
  public final ProgressBar pbLoadingTheory;

  @NonNull
  public final RelativeLayout relaContent;

  @NonNull
  public final RelativeLayout relativeDownloadTheory;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView tvDesLoadingTheory;

  @NonNull
  public final TextView tvLearnWordTitle;

  @NonNull
  public final TextView tvNumberSentence;

  @NonNull
  public final TextView tvNumberWord;

  @NonNull
  public final TextView tvSentenceTitle;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvTitleLoadingTheory;

  @NonNull
  public final TextView txtChooseLesson;

  /**
   * Typed as plain View, so only View methods are available on viewCenter4 and viewCenter5 without
   * a cast.
   */
  @NonNull
  public final View viewCenter4;

  @NonNull
  public final View viewCenter5;

  protected ActivityMoreNotebookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnBack, CardView cardPracticeAll, CardView cardSentence, CardView cardWord,
      ImageView ivSetting, LinearLayout layoutUnit, NestedScrollView nestedContent,
      ProgressBar pbLoadingTheory, RelativeLayout relaContent,
      RelativeLayout relativeDownloadTheory, SearchView searchView, Toolbar toolBar,
      TextView tvDesLoadingTheory, TextView tvLearnWordTitle, TextView tvNumberSentence,
      TextView tvNumberWord, TextView tvSentenceTitle, TextView tvStar,
      TextView tvTitleLoadingTheory, TextView txtChooseLesson, View viewCenter4, View viewCenter5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.cardPracticeAll = cardPracticeAll;
    this.cardSentence = cardSentence;
    this.cardWord = cardWord;
    this.ivSetting = ivSetting;
    this.layoutUnit = layoutUnit;
    this.nestedContent = nestedContent;
    this.pbLoadingTheory = pbLoadingTheory;
    this.relaContent = relaContent;
    this.relativeDownloadTheory = relativeDownloadTheory;
    this.searchView = searchView;
    this.toolBar = toolBar;
    this.tvDesLoadingTheory = tvDesLoadingTheory;
    this.tvLearnWordTitle = tvLearnWordTitle;
    this.tvNumberSentence = tvNumberSentence;
    this.tvNumberWord = tvNumberWord;
    this.tvSentenceTitle = tvSentenceTitle;
    this.tvStar = tvStar;
    this.tvTitleLoadingTheory = tvTitleLoadingTheory;
    this.txtChooseLesson = txtChooseLesson;
    this.viewCenter4 = viewCenter4;
    this.viewCenter5 = viewCenter5;
  }

  @NonNull
  public static ActivityMoreNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is read on each call and passed on, so this overload behaves like the
    // deprecated one with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_more_notebook and returns the binding typed by
    // the explicit type argument. Unlike the view binding classes, attachToRoot is handed straight
    // to inflation rather than applied later with addView.
    return ViewDataBinding.<ActivityMoreNotebookBinding>inflateInternal(inflater, R.layout.activity_more_notebook, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMoreNotebookBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload below using DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreNotebookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the tree is returned detached.
    return ViewDataBinding.<ActivityMoreNotebookBinding>inflateInternal(inflater, R.layout.activity_more_notebook, null, false, component);
  }

  @NonNull
  public static ActivityMoreNotebookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMoreNotebookBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, hence the cast; it fails with ClassCastException
    // if the binding made for this view and layout id is not an ActivityMoreNotebookBinding.
    return (ActivityMoreNotebookBinding)bind(component, view, R.layout.activity_more_notebook);
  }
}
