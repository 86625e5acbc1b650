/*
 * Callback that receives a CardView together with an int position and returns nothing.
 */
package com.belmevex.heyjapan.listener;

import androidx.cardview.widget.CardView;

public interface ReviewUnitListener {
    void execute(CardView cardView, int pos);
}
