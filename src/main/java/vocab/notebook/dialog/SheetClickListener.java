/*
 * Click handler for the add-source sheet. Kind 0 just closes it; any other kind posts a fragment
 * result choosing the pick-existing source and then closes it.
 */
package vocab.notebook.dialog;

import android.os.Bundle;
import android.view.View;

import app.events.persistence.GraphHelpers;
import localization.AddSourceKind;
import kotlin.Pair;

public final class SheetClickListener implements View.OnClickListener {
   public final int kind;
   public final BelmeRiaAddSourceBottomSheet sheet;

   public SheetClickListener(BelmeRiaAddSourceBottomSheet sheet, int kind) {
      this.kind = kind;
      this.sheet = sheet;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
      case 0:
         this.sheet.dismissAllowingStateLoss();
         return;
      default: {
         Pair source = new Pair("result_vocab_notebook_add_source", AddSourceKind.PICK_EXISTING.name());
         // The collection bundle passed in the sheet's arguments is echoed back in the result;
         // with no arguments it is sent as null.
         Bundle arguments = this.sheet.getArguments();
         Bundle collection = arguments != null ? arguments.getBundle("result_vocab_notebook_add_source_collection") : null;
         GraphHelpers.setFragmentResult(android.support.v4.media.session.ShapeBackgrounds.bundleOf(source, new Pair("result_vocab_notebook_add_source_collection", collection)), this.sheet, "vocab_notebook_add_source_sheet");
         // The result goes out first, and only then does the sheet close, ignoring saved-state
         // loss.
         this.sheet.dismissAllowingStateLoss();
         return;
      }
      }

   }
}
