/*
 * Handles clicks on the add-word form sheet. Kind 0 dispatches the FormActionEvent to its view
 * model, and every other kind confirms the form.
 */
package vocab.notebook.dialog;

import android.view.View;

import belmeria.FormActionEvent;

public final class NavClickListener implements View.OnClickListener {
   public final int kind;
   public final BelmeRiaAddWordFormBottomSheet sheet;

   public NavClickListener(BelmeRiaAddWordFormBottomSheet sheet, int kind) {
      this.kind = kind;
      this.sheet = sheet;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.sheet.getViewModel().dispatch(FormActionEvent.INSTANCE);
         return;
      // Kind 1 and the default branch behave the same.
      case 1:
         this.sheet.getViewModel().confirm();
         return;
      default:
         this.sheet.getViewModel().confirm();
         return;
      }

   }
}
