/*
 * No-argument callback that SwipeDeckAdapter runs when a card is tapped.
 */
package com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu;

public interface ItemCallBack {
    void execute();
}
