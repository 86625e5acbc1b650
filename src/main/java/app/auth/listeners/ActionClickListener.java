/*
 * Forwards a click on any view to the owning sign-up fragment's failure callback. The kind given
 * at construction picks a switch branch, but every kind ends in the same call.
 */
package app.auth.listeners;

import android.view.View;

/**
 * Click listener that runs {@link SignUpFragment#onSignUpFailure} for either kind.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final SignUpFragment owner;

    public ActionClickListener(SignUpFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.onSignUpFailure.invoke();
                return;
            default:
                this.owner.onSignUpFailure.invoke();
        }
    }
}
