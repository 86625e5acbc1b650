/*
 * Runs a deferred action for a ChallengeUiEvent dialog. Kind 0 dismisses the dialog and then
 * invokes its onAction handler; any other kind only dismisses it.
 */
package vocab.notebook.dialog;

import app.callbacks3.ActionCallback;
import app.collector.SessionActionHandler;

public final class DismissAndInvokeAction implements ActionCallback {
   public final int kind;
   public final ChallengeUiEvent dialog;

   public DismissAndInvokeAction(ChallengeUiEvent dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void execute() {
      switch(this.kind) {
      case 0: {
         ChallengeUiEvent dialog = this.dialog;
         // Dismissal comes first, so the handler runs after the dismiss call. The handler must be
         // a SessionActionHandler, or the cast throws.
         dialog.dismiss();
         ((SessionActionHandler)dialog.onAction).invoke();
         return;
      }
      default:
         this.dialog.dismiss();
         return;
      }

   }
}
