package app.callbacks3;

import aq.O_2;

public interface ItemCallback {
    /**
     * Called with one item response object on each invocation.
     */
    void onItem(O_2 itemResponse);
}
