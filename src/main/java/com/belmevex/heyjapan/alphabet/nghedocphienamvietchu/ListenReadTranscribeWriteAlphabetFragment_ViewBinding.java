/*
 * Generated ButterKnife binding that, on construction, looks up the swipe deck and its frame in
 * the inflated view and stores them on the fragment. Each lookup fails with the quoted field
 * description if the id is absent or the view has another type.
 */
package com.belmevex.heyjapan.alphabet.nghedocphienamvietchu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daprlabs.cardstack.SwipeDeck;
import com.daprlabs.cardstack.SwipeFrameLayout;
import com.belmevex.heyjapan.R;

public class ListenReadTranscribeWriteAlphabetFragment_ViewBinding implements Unbinder {
  private ListenReadTranscribeWriteAlphabetFragment target;

  @UiThread
  public ListenReadTranscribeWriteAlphabetFragment_ViewBinding(
      ListenReadTranscribeWriteAlphabetFragment target, View source) {
    this.target = target;

    target.swipe_deck = Utils.findRequiredViewAsType(source, R.id.swipe_deck, "field 'swipe_deck'", SwipeDeck.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swipLayout, "field 'swipLayout'", SwipeFrameLayout.class);
  }

  /**
   * Nulls both view fields and the target, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    ListenReadTranscribeWriteAlphabetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_deck = null;
    target.swipLayout = null;
  }
}
