/*
 * Configures an end-icon delegate for an input layout. In mode 0, setUp removes click handling
 * from the end icon: it nulls the layout's stored click listener and the button's long-click
 * listener, then passes the button with a null listener to
 * AppTextViewUtils.setClickableWithLongClick. Other modes do nothing.
 */
package textinput;

import app.util6.AppTextViewUtils;

import com.google.android.material.internal.CheckableImageButton;

public final class ClearEndIconDelegate extends EndIconDelegate {
    public final int mode;

    public ClearEndIconDelegate(InputLayout inputLayout, int mode) {
        super(inputLayout);
        this.mode = mode;
    }

    @Override
    public void setUp() {
        switch (this.mode) {
            case 0:
                InputLayout inputLayout = this.inputLayout;
                inputLayout.endIconClickListener = null;
                CheckableImageButton checkableImageButton = inputLayout.endIconButton;
                checkableImageButton.setOnLongClickListener(null);
                AppTextViewUtils.setClickableWithLongClick(checkableImageButton, null);
                return;
            default:
                return;
        }
    }
}
