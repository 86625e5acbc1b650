/*
 * Dispatches sign-in form button clicks to the form's callbacks by a kind fixed at construction.
 * Kinds 0 and 1 both run onSignUpClick, and any other value runs onForgotClick.
 */
package app.auth.listeners;

import android.view.View;

/**
 * Click listener for the sign-in form's sign-up and forgot-password buttons.
 */
public final class ButtonClickListener implements View.OnClickListener {
    /**
     * Any value other than 0 and 1 counts as forgot-password.
     */
    public final int kind;
    public final SignInForm owner;

    public ButtonClickListener(SignInForm owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.onSignUpClick.invoke();
                return;
            case 1:
                this.owner.onSignUpClick.invoke();
                return;
            default:
                this.owner.onForgotClick.invoke();
                return;
        }
    }
}
