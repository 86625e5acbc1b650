package listener;

import app.callbacks3.IndexListener;

/**
 * Receives the position of the unit tapped in a conversation topic's unit list
 * (UnitConversationAdapter); ConversationItemHandler opens the step at that position.
 */
public interface UnitItemClickListener extends IndexListener {
}
