/*
 * Runs one debug list entry when it is chosen, and the path depends on kind. Kind 0 hands a
 * button's action to the host fragment. Any other kind opens a Material dialog that lists a
 * choice's option labels, and taps on that list go to a DialogClickListener built with the host
 * and the choice.
 */
package app.ai;

import app.callbacks3.ActionCallback;
import app.collections.CollectionUtils2;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

public final class ActionRunnable implements ActionCallback
{
    public final int kind;

    public final PlatinumSampleFragment host;
    public final LabeledOption item;

    public ActionRunnable(PlatinumSampleFragment host, LabeledOption item, int kind)
    {
        this.kind = kind;
        this.host = host;
        this.item = item;
    }

    @Override
    public final void execute()
    {
        // Kind 0 requires item to be a ButtonItem and every other kind requires a ChoiceItem; a
        // mismatch fails the cast with ClassCastException.
        switch (this.kind)
        {
            case 0:

                ButtonItem action = (ButtonItem) this.item;
                host.dispatchAction(action.getAction());

                break;

            default:
            {

                ChoiceItem choice = (ChoiceItem) this.item;

                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(host.requireContext())
                    .setTitle(choice.getLabel());

                Iterable options = (Iterable) choice.getOptions();
                // The computed size is only the ArrayList's initial capacity, so it never changes
                // which labels are collected.
                ArrayList labels = new ArrayList<>(CollectionUtils2.sizeOrDefault(options, 10));
                for (ChoiceOption option : (Iterable<ChoiceOption>) options)
                {
                    labels.add(option.getLabel());
                }
                // A String array can be held as CharSequence[] because Java arrays are covariant;
                // labels keep the iteration order of getOptions().
                CharSequence[] sequences = (CharSequence[]) labels.toArray(new String[0]);

                DialogClickListener listener = new DialogClickListener(0, host, choice);
                // The builder's item list and its click listener (AlertDialog.Builder.setItems).
                builder.setItems(sequences, listener);
                builder.show();

                break;
            }
        }
    }
}
