package vocab.notebook.dialog;

import androidx.activity.OnBackPressedCallback;
import lambdas.UnaryFunction;

/**
 * Kind 13 of the R8-merged vocab.notebook.dialog.SwitchableBackCallback, moved here because nothing in the
 * tree creates it: the callback of AndroidX's OnBackPressedDispatcher.addCallback { } extension, which hands
 * itself to the lambda (library code; lambdas.UnaryFunction is in no file). The lines are as they stood there.
 */
public final class BackPressedLambdaCallback extends OnBackPressedCallback {
   public final Object target;

   public BackPressedLambdaCallback(Object target) {
      super(true);
      this.target = target;
   }

   @Override
   public final void handleOnBackPressed() {
      Object target = this.target;
         ((UnaryFunction)target).invoke(this);
         return;
   }
}
