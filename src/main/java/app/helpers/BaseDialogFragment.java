package app.helpers;

import androidx.fragment.app.DialogFragment;

/**
 * Common base of the app's plain (non bottom-sheet) dialogs. Subclasses pick their style in
 * onCreate and build their own view.
 */
public class BaseDialogFragment extends DialogFragment {
    public BaseDialogFragment() {
        super();
    }
}
