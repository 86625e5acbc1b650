/*
 * Declares the data-binding base for the vocabulary list layout: it exposes six child views as
 * final fields and offers static inflate and bind entry points. Each entry point delegates to
 * ViewDataBinding with R.layout.fragment_list_vocabulary, using DataBindingUtil's default
 * component unless one is passed. The concrete subclass FragmentListVocabularyBindingImpl fills
 * these fields from its bindings array and implements the rebinding hooks.
 */
package com.belmevex.heyjapan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;

public abstract class FragmentListVocabularyBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardFlash;

  @NonNull
  public final ImageView imgBag;

  @NonNull
  public final RecyclerView recycleVocabulary;

  @NonNull
  public final RelativeLayout relaNotdata;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final View view1;

  /**
   * Called by subclasses with the views already resolved; _bindingComponent, _root and
   * _localFieldCount go straight to ViewDataBinding.
   */
  protected FragmentListVocabularyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardFlash, ImageView imgBag, RecyclerView recycleVocabulary,
      RelativeLayout relaNotdata, TextView txt1, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardFlash = cardFlash;
    this.imgBag = imgBag;
    this.recycleVocabulary = recycleVocabulary;
    this.relaNotdata = relaNotdata;
    this.txt1 = txt1;
    this.view1 = view1;
  }

  @NonNull
  public static FragmentListVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent held by DataBindingUtil, so callers need not supply
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag and returns the
    // matching binding, typed by the explicit type argument.
    return ViewDataBinding.<FragmentListVocabularyBinding>inflateInternal(inflater, R.layout.fragment_list_vocabulary, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: null parent and attach false, so the caller must place getRoot() in a
    // container itself.
    return ViewDataBinding.<FragmentListVocabularyBinding>inflateInternal(inflater, R.layout.fragment_list_vocabulary, null, false, component);
  }

  public static FragmentListVocabularyBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListVocabularyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
    return (FragmentListVocabularyBinding)bind(component, view, R.layout.fragment_list_vocabulary);
  }
}
