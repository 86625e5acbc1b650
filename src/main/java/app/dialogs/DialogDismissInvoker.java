/*
 * Runs selectDefaultDisplay on a TheorySettingDialogFragment as a Function0 returning Unit.
 */
package app.dialogs;

// Every index selects the default display.
public final class DialogDismissInvoker implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final TheorySettingDialogFragment dialog;
    public final int index;

    public DialogDismissInvoker(TheorySettingDialogFragment dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public kotlin.Unit invoke() {
        // Each branch makes the same call, so the stored index does not change what happens.
        switch (index) {
            case 0:
                dialog.selectDefaultDisplay();
                break;
            case 1:
                dialog.selectDefaultDisplay();
                break;
            default:
                dialog.selectDefaultDisplay();
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
