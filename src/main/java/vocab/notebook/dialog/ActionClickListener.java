/*
 * Routes a click on the add-word store sheet to its view model, with the action chosen by the kind
 * code fixed at construction.
 */
package vocab.notebook.dialog;

import android.view.View;

import belmeria.StoreActionEffect;

public final class ActionClickListener implements View.OnClickListener {
   public final int kind;
   public final BelmeRiaAddWordStoreBottomSheet sheet;

   public ActionClickListener(BelmeRiaAddWordStoreBottomSheet sheet, int kind) {
      this.kind = kind;
      this.sheet = sheet;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.sheet.getViewModel().sendEffect(StoreActionEffect.INSTANCE);
         return;
      // Any kind other than 0 re-runs validation instead of sending the store effect.
      default:
         this.sheet.getViewModel().refreshValidation();
         return;
      }

   }
}
