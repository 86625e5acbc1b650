/*
 * Holds the six child views of the fragment_vocabulary layout as final public fields and provides
 * static factories that inflate or bind that layout into this type. Each overload without a
 * component argument fetches DataBindingUtil's default component and forwards to the overload that
 * takes one. That overload passes the fixed layout id to ViewDataBinding's inflateInternal or
 * bind. A concrete subclass fills the fields through the protected constructor, so callers obtain
 * instances only through these factories.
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

public abstract class FragmentVocabularyBinding extends ViewDataBinding {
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
   * Subclasses pass in views they have already resolved from the inflated layout. Each field is
   * assigned once here, and _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentVocabularyBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last registered with DataBindingUtil, or null if none
    // was. Here root supplies layout params, and attachToRoot decides whether the view is also
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vocabulary, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVocabularyBinding>inflateInternal(inflater, R.layout.fragment_vocabulary, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is returned
    // unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_vocabulary, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentVocabularyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVocabularyBinding>inflateInternal(inflater, R.layout.fragment_vocabulary, null, false, component);
  }

  public static FragmentVocabularyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentVocabularyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from fragment_vocabulary, because bind
    // resolves the binding class by that layout id.
    return (FragmentVocabularyBinding)bind(component, view, R.layout.fragment_vocabulary);
  }
}
