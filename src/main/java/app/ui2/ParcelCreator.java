package app.ui2;

import android.os.Parcel;
import android.os.Parcelable;

import textinput.ErrorSavedState;

/** Shared saved-state creator; the kind picks the class (4 = TextInputLayout's ErrorSavedState). */
@SuppressWarnings("unchecked")
public final class ParcelCreator<T> implements Parcelable.ClassLoaderCreator<T> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final T createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.kind) {
            case 4:
                return (T) new ErrorSavedState(parcel, classLoader);
            default:
                throw new IllegalStateException("unknown saved-state kind " + this.kind);
        }
    }

    @Override
    public final T createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public final T[] newArray(int size) {
        switch (this.kind) {
            case 4:
                return (T[]) new ErrorSavedState[size];
            default:
                throw new IllegalStateException("unknown saved-state kind " + this.kind);
        }
    }
}
