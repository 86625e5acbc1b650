package com.unity3d.ads.core.data.datasource;

import app.grammar.GrammarAdapter;

/**
 * An app action R8 placed under this (Unity Ads) package name; the SDK itself is not used. kind
 * picks the action and owner is what it captured. Written from its one creator: kind 5 is
 * GrammarAdapter's row tap, which DelayedAction (type 2) forwards as onRowTap(position, hasExplanation).
 */
public final class GrammarRowTapAction {
    public final Object owner;
    public final int kind;

    public GrammarRowTapAction(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind 5: a row with explanation text opens it and closes the one open before (a second tap on
     * the open row closes it); GrammarAdapter shows a row's explanation only while highlighted is
     * set and the row is the selected one. A row without explanation text does nothing.
     */
    public final void onRowTap(int position, boolean hasExplanation) {
        if (kind == 5) {
            GrammarAdapter adapter = (GrammarAdapter) owner;
            if (!hasExplanation) {
                return;
            }
            adapter.highlighted = true;
            adapter.selectedPosition = adapter.selectedPosition == position ? -1 : position;
            adapter.notifyDataSetChanged();
        }
    }
}
