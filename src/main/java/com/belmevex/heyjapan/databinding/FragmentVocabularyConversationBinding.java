/*
 * View-binding holder for fragment_vocabulary_conversation, whose root is a RelativeLayout exposed
 * through getRoot, with six children held as final fields. Both inflate overloads inflate without
 * attaching, add the root to the parent themselves when asked, and then pass it to bind. bind
 * resolves the children by id in a fixed order. It either builds the holder or throws a
 * NullPointerException naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

public final class FragmentVocabularyConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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
   * Only bind calls this, and only after every lookup has returned a non-null view.
   */
  private FragmentVocabularyConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardFlash, @NonNull ImageView imgBag,
      @NonNull RecyclerView recycleVocabulary, @NonNull RelativeLayout relaNotdata,
      @NonNull TextView txt1, @NonNull View view1) {
    this.rootView = rootView;
    this.cardFlash = cardFlash;
    this.imgBag = imgBag;
    this.recycleVocabulary = recycleVocabulary;
    this.relaNotdata = relaNotdata;
    this.txt1 = txt1;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVocabularyConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVocabularyConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than the parent,
    // which is what bind expects. The parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_vocabulary_conversation, parent, false);
    if (attachToParent) {
      // Precondition: if attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVocabularyConversationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its id.
    int id;
    // The variable id is reassigned before each lookup, so whenever a break leaves the block, id
    // still holds the id of the lookup that failed.
    missingId: {
      id = R.id.card_flash;
      CardView cardFlash = ViewBindings.findChildViewById(rootView, id);
      if (cardFlash == null) {
        break missingId;
      }

      id = R.id.img_bag;
      ImageView imgBag = ViewBindings.findChildViewById(rootView, id);
      if (imgBag == null) {
        break missingId;
      }

      id = R.id.recycle_vocabulary;
      RecyclerView recycleVocabulary = ViewBindings.findChildViewById(rootView, id);
      if (recycleVocabulary == null) {
        break missingId;
      }

      id = R.id.rela_notdata;
      RelativeLayout relaNotdata = ViewBindings.findChildViewById(rootView, id);
      if (relaNotdata == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws a ClassCastException after
      // all six lookups have passed.
      return new FragmentVocabularyConversationBinding((RelativeLayout) rootView, cardFlash, imgBag,
          recycleVocabulary, relaNotdata, txt1, view1);
    }
    // getResourceName turns the numeric id into its readable resource name, so the exception
    // message shows the id's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
