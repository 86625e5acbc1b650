/*
 * ButterKnife binding for ListenReadTranscribeWriteAlphabetFragment. It looks up swipe_deck and
 * swipLayout by id under a source view and assigns them to the target's fields. unbind clears both
 * fields and the stored target.
 */
package com.belmevex.heyjapan.view.question;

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
      ListenReadTranscribeWriteAlphabetFragment target) {
    this(target, target);
  }

  @UiThread
  public ListenReadTranscribeWriteAlphabetFragment_ViewBinding(
      ListenReadTranscribeWriteAlphabetFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the inflated layout or has the wrong type.
    target.swipe_deck = Utils.findRequiredViewAsType(source, R.id.swipe_deck, "field 'swipe_deck'", SwipeDeck.class);
    target.swipLayout = Utils.findRequiredViewAsType(source, R.id.swipLayout, "field 'swipLayout'", SwipeFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenReadTranscribeWriteAlphabetFragment target = this.target;
    // A second unbind call throws, because the target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_deck = null;
    target.swipLayout = null;
  }
}
