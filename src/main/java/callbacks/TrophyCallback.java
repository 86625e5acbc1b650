package callbacks;

import app.callbacks3.ViewClickListener;

/**
 * Callback of the trophy dialog: it gets the dialog's view to share, through
 * {@link ViewClickListener#onViewClicked}.
 */
public interface TrophyCallback extends ViewClickListener {
}
