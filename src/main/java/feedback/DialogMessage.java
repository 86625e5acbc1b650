/*
 * Immutable value for one dialog message: a text resource id, a button action type, three flags
 * (show later, clears code, auto report) and a failure reason string. Equality, hashing and the
 * string form all cover the same six fields, so two messages built from equal arguments compare
 * equal and hash alike.
 */
package feedback;

import app.dispatch.HashUtils;

public final class DialogMessage {
    public final ActionType button;
    public final boolean clearsCode;
    public final String failReason;
    public final boolean showLater;
    public final int textRes;
    public final boolean autoReport;

    public DialogMessage(int textRes, ActionType actionType, boolean showLater, boolean clearsCode, boolean autoReport, String failReason) {
        this.textRes = textRes;
        this.button = actionType;
        this.showLater = showLater;
        this.clearsCode = clearsCode;
        this.autoReport = autoReport;
        this.failReason = failReason;
    }

    /**
     * failReason must be non-null on this side because equals is called on it; button is compared
     * by reference, and the flags and textRes by value.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DialogMessage) {
                DialogMessage dialogMessage = (DialogMessage) obj;
                if (this.textRes == dialogMessage.textRes && this.button == dialogMessage.button && this.showLater == dialogMessage.showLater && this.clearsCode == dialogMessage.clearsCode && this.autoReport == dialogMessage.autoReport && this.failReason.equals(dialogMessage.failReason)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds textRes times 31 plus button's hash through HashUtils.combineBoolean with 31 for
        // each flag in turn, then adds failReason's hash, so button and failReason must be
        // non-null.
        return this.failReason.hashCode() + HashUtils.combineBoolean(HashUtils.combineBoolean(HashUtils.combineBoolean((this.button.hashCode() + (Integer.hashCode(this.textRes) * 31)) * 31, 31, this.showLater), 31, this.clearsCode), 31, this.autoReport);
    }

    public final String toString() {
        // The printed label is "Message(", not the class name, e.g. Message(textRes=5, button=...,
        // showLater=true, ...).
        StringBuilder sb = new StringBuilder("Message(textRes=");
        sb.append(this.textRes);
        sb.append(", button=");
        sb.append(this.button);
        sb.append(", showLater=");
        sb.append(this.showLater).append(", clearsCode=").append(this.clearsCode).append(", autoReport=");
        sb.append(this.autoReport);
        sb.append(", failReason=");
        sb.append(this.failReason);
        sb.append(")");
        return sb.toString();
    }
}
