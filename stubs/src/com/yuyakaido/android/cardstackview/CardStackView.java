// Small stand-in for CardStackView (com.yuyakaido.android.cardstackview): the RecyclerView that
// shows the cards laid out by CardStackLayoutManager.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
  public CardStackView(Context context) {
    this(context, null);
  }

  public CardStackView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
