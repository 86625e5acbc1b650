/*
 * Assigns the write fragment's swipe_deck and swipLayout from the inflated view; both ids must be
 * present in the layout. unbind nulls both fields and throws if it is called a second time.
 */
package com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu;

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

  @Override
  @CallSuper
  public void unbind() {
    ListenReadTranscribeWriteAlphabetFragment target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_deck = null;
    target.swipLayout = null;
  }
}
