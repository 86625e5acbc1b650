/*
 * Click listener that hands its Conversation to the callback returned by the adapter's
 * getSelectedKey.
 */
package app.ui.list2;

import callbacks.ValueCallback2;

import app.ui.list.ChoiceListAdapter;

import chat.Conversation;

import android.view.View;

public final class ItemClickAction implements View.OnClickListener {
    public final Conversation item;
   public final ChoiceListAdapter listener;
   public final int type;

   public ItemClickAction(ChoiceListAdapter listener, Conversation item, int type) {
      this.type = type;
      this.listener = listener;
      this.item = item;
   }

   @Override
   public final void onClick(View view) {
      // Both branches make the same call, so type does not change the result. getSelectedKey must
      // return a ValueCallback2, or the cast throws.
      switch(this.type) {
      case 0:
         ((ValueCallback2)this.listener.getSelectedKey()).invoke(this.item);
         break;
      default:
         ((ValueCallback2)this.listener.getSelectedKey()).invoke(this.item);
      }

   }
}
