package app.conversation.adapter;

import app.adapter.MultiTypeAdapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

/** Click listener that toggles an item's expanded or selected state in a RecyclerView adapter. */
public final class ToggleClickListener implements View.OnClickListener {
  public final int mode;
  public final RecyclerView.Adapter adapter;
  public final boolean checked;
  public final int position;

  public ToggleClickListener(
      VocabularyConversationAdapter adapter, boolean checked, int position) {
    this.mode = 0;
    this.adapter = adapter;
    this.checked = checked;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    switch (mode) {
      case 0: {
        VocabularyConversationAdapter sf = (VocabularyConversationAdapter) this.adapter;
        // Only a checked row reacts. Another row expands and takes over expandedPosition; the same
        // row toggles.
        if (this.checked) {
          int expandedPos = sf.expandedPosition;
          int thisPos = this.position;
          if (expandedPos != thisPos) {
            sf.expanded = true;
            sf.expandedPosition = thisPos;
          } else {
            sf.expanded ^= true;
          }
          // Full refresh, since the previously expanded row changes too.
          sf.notifyDataSetChanged();
        }
        break;
      }
      default: {
        MultiTypeAdapter adapter = (MultiTypeAdapter) this.adapter;
        // Kept in the adapter's extra field; insertion order keeps the selection order.
        Set<Integer> selectedPositions = (LinkedHashSet) adapter.extra;
        boolean checked = this.checked;
        int pos = this.position;
        // checked means already selected, so the tap deselects. remove takes an Integer value, not
        // an index.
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
