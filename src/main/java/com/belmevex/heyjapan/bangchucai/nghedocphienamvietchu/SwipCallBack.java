package com.belmevex.heyjapan.bangchucai.nghedocphienamvietchu;

/**
 * Invoked when the deck has no cards left after a swipe.
 */
public interface SwipCallBack {
    void execute();
}
