/*
 * Flips one position in or out of the set of positions a MultiTypeAdapter keeps in its extra
 * field, then asks the adapter to rebind that row so it can redraw from the set.
 */
package app.conversation.adapter;

import app.adapter.MultiTypeAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;

/** Click listener that toggles an item's expanded or selected state in a RecyclerView adapter. */
public final class ToggleClickListener implements View.OnClickListener {
  public final int mode;
  public final RecyclerView.Adapter adapter;
  public final boolean checked;
  public final int position;

  public ToggleClickListener(
      RecyclerView.Adapter adapter, boolean checked, int position) {
    this.mode = 0;
    this.adapter = adapter;
    this.checked = checked;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    switch (mode) {
      // mode 0 moved to app.conversation.adapter.VocabularyExpandToggleListener (its only creator, the vocabulary conversation adapter, is left out).
      default: {
        // extra must hold a LinkedHashSet of Integer, or this cast throws ClassCastException.
        MultiTypeAdapter adapter = (MultiTypeAdapter) this.adapter;
        Set<Integer> selectedPositions = (LinkedHashSet) adapter.extra;
        boolean checked = this.checked;
        int pos = this.position;
        // checked is fixed when the listener is built, so the same instance repeats the same
        // remove or add on every click. Removing an absent position or adding a present one leaves
        // the set unchanged.
        if (checked) {
          ((Set)selectedPositions).remove(pos);
        } else {
          selectedPositions.add(pos);
        }
        adapter.notifyItemChanged(pos);
      }
    }
  }

  public ToggleClickListener(boolean checked, MultiTypeAdapter adapter, int position) {
    this.mode = 1;
    this.checked = checked;
    this.adapter = adapter;
    this.position = position;
  }
}
