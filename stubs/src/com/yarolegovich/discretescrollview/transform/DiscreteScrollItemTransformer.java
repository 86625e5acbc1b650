// Small stand-in for DiscreteScrollView (com.yarolegovich.discretescrollview): changes an item by
// its position, 0 at the centre and -1 / 1 one item to the left / right.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
  void transformItem(View item, float position);
}
