/*
 * Runs a deferred action for a BelmeRiaDialog. Kind 0 invokes its positive callback without
 * dismissing it; any other kind only dismisses it.
 */
package vocab.notebook.dialog;

import app.callbacks3.ActionCallback;
import app.collector.SessionDeferredAction;

public final class DismissTask implements ActionCallback {
   public final int kind;
   public final BelmeRiaDialog dialog;

   public DismissTask(BelmeRiaDialog dialog, int kind) {
      this.kind = kind;
      this.dialog = dialog;
   }

   @Override
   public final void execute() {
      switch(this.kind) {
      case 0:
         ((SessionDeferredAction)this.dialog.getOnPositive()).invoke();
         return;
      default:
         this.dialog.dismiss();
         return;
      }

   }
}
