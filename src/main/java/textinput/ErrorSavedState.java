/*
 * Saved view state that carries an error text and a hasError flag in a Parcel, on top of the
 * superclass state. The parcel constructor must read in the same order writeToParcel writes:
 * superclass state, then the CharSequence, then an int flag.
 */
package textinput;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.customview.view.AbsSavedState;
import app.ui2.ParcelCreator;

public final class ErrorSavedState extends AbsSavedState {
    public static final Parcelable.Creator<ErrorSavedState> CREATOR = new ParcelCreator(4);
    public CharSequence error;
    public boolean hasError;

    public ErrorSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.error = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        // Only the exact value 1 reads as true; 0 or any other int reads as false.
        this.hasError = parcel.readInt() != 1 ? false : true;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("TextInputLayout.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" error=");
        sb.append(this.error);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        TextUtils.writeToParcel(this.error, parcel, i);
        // Writes 1 or 0, matching the check in the parcel constructor.
        parcel.writeInt(this.hasError ? 1 : 0);
    }

    /**
     * Used when saving state. error and hasError start as null and false until the caller assigns
     * them.
     */
    public ErrorSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
