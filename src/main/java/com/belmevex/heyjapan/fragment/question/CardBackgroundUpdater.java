/*
 * Runnable that either repaints one of the fragment's two cards or asks the fragment to refresh,
 * depending on the index fixed at construction. Both cards use the same test: they get the
 * selected background only while the fragment's selectedState is 0, and the default background
 * otherwise.
 */
package com.belmevex.heyjapan.fragment.question;

public final class CardBackgroundUpdater implements Runnable {
    public final ListenReadTranscribleChooseAlphabetFragment fragment;
    public final int index;

    public CardBackgroundUpdater(ListenReadTranscribleChooseAlphabetFragment listenReadTranscribleChooseAlphabetFragment, int i) {
        this.index = i;
        this.fragment = listenReadTranscribleChooseAlphabetFragment;
    }

    @Override
    public final void run() {
        int i = this.index;
        ListenReadTranscribleChooseAlphabetFragment fragment = this.fragment;
        // Only 0 and 1 pick a card; any other index, negative ones included, falls through to
        // refresh.
        switch (i) {
            case 0:
                fragment.card1.setBackground(fragment.selectedState == 0 ? fragment.selectedBackground : fragment.defaultBackground);
                return;
            case 1:
                fragment.card2.setBackground(fragment.selectedState == 0 ? fragment.selectedBackground : fragment.defaultBackground);
                return;
            default:
                int counter = ListenReadTranscribleChooseAlphabetFragment.counter;
                fragment.refresh();
        }
    }
}
