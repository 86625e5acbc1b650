package app.conversation.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.adapter.conversation.VocabularyConversationAdapter;

/**
 * Moved from ToggleClickListener mode 0: a tap on a checked vocabulary row expanded it (taking over
 * expandedPosition) or, on the same row, toggled it, then refreshed the whole list. Nothing in the
 * tree creates ToggleClickListener with 0 (its only creator, VocabularyConversationAdapter, is
 * constructed by nothing). The lines are as they stood there.
 */
public final class VocabularyExpandToggleListener {
  public final RecyclerView.Adapter adapter;
  public final boolean checked;
  public final int position;

  public VocabularyExpandToggleListener(RecyclerView.Adapter adapter, boolean checked, int position) {
    this.adapter = adapter;
    this.checked = checked;
    this.position = position;
  }

  public final void onClick() {
    switch (0) {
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
    }
  }
}
