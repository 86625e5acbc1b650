package app.lanmelix.chat;

import app.lanmelix.model.LanmelixAiMode;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupOptionClickListener implements View.OnClickListener {

    public final int optionIndex;

    public final LanmelixChatFragment owner;

    public final PopupWindow popup;

    public PopupOptionClickListener(LanmelixChatFragment lanmelixChatFragment, PopupWindow popupWindow, int i) {
        this.optionIndex = i;
        this.owner = lanmelixChatFragment;
        this.popup = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // Only index 0 picks STANDARD. Every other index, not just 1, picks ENHANCED. Both paths
        // dismiss the popup after setting the mode.
        switch(this.optionIndex) {
            case 0:
                owner.getChatViewModel().mutableMode.setValue(LanmelixAiMode.STANDARD);
                popup.dismiss();
                return;
            default:
                owner.getChatViewModel().mutableMode.setValue(LanmelixAiMode.ENHANCED);
                popup.dismiss();
        }
    }
}
