package vocab.notebook.dialog;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

/**
 * Kind 11 of the R8-merged vocab.notebook.dialog.SwitchableBackCallback, moved here because nothing in the
 * tree creates it: AndroidX FragmentManager's own back callback (library code, it reads the manager's
 * package-private state). The lines are as they stood there; [target] is the FragmentManager.
 */
public final class FragmentManagerBackCallback extends OnBackPressedCallback {
   public final Object target;

   public FragmentManagerBackCallback(Object target) {
      super(true);
      this.target = target;
   }

   @Override
   public final void handleOnBackPressed() {
      Object target = this.target;
      {
         FragmentManager fragmentManager = (FragmentManager)target;
         // Pending transactions run first so the enabled check and the pop see the current back
         // stack.
         fragmentManager.execPendingActions(true);
         // While the manager's own callback is enabled it pops its stack; otherwise the press goes
         // to the dispatcher.
         if(fragmentManager.mOnBackPressedCallback.isEnabled()) {
            fragmentManager.popBackStackImmediate();
         } else {
            fragmentManager.mOnBackPressedDispatcher.onBackPressed();
         }
         return;
      }
   }
}
