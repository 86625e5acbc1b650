/*
 * Parcelable state for a pager that holds the current position and the adapter's own saved
 * Parcelable. It writes both after the superclass state and reads them back in the same order. The
 * CREATOR accepts an optional class loader and falls back to this class's own loader, so the
 * nested adapter state can be rebuilt.
 */
package app.viewpager;

import android.os.Parcel;
import android.os.Parcelable;

import app.dispatch.HashUtils;

import androidx.customview.view.AbsSavedState;

public final class PagerSavedState extends AbsSavedState {
    // Kind 7 of the R8-merged creator app.ui2.ViewState (not in the tree), written out here.
    public static final Parcelable.Creator<PagerSavedState> CREATOR = new Parcelable.ClassLoaderCreator<PagerSavedState>() {
        @Override
        public PagerSavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
            return new PagerSavedState(parcel, classLoader);
        }

        @Override
        public PagerSavedState createFromParcel(Parcel parcel) {
            return new PagerSavedState(parcel, null);
        }

        @Override
        public PagerSavedState[] newArray(int size) {
            return new PagerSavedState[size];
        }
    };
    public int position;
    public Parcelable adapterState;
    public ClassLoader loader;

    /**
     * This is the saving path, where callers set position and adapterState afterwards. loader
     * stays null here.
     */
    public PagerSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public PagerSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // A null loader is replaced before any read, so in this constructor readParcelable and the
        // stored loader always get a non-null loader.
        if (classLoader == null) {
            classLoader = getClass().getClassLoader();
        }
        // These reads must match the order in writeToParcel: the int position first, then the
        // adapter's Parcelable.
        this.position = parcel.readInt();
        this.adapterState = parcel.readParcelable(classLoader);
        this.loader = classLoader;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("FragmentPager.SavedState{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" position=");
        return HashUtils.appendAndBuild(this.position, "}", sb);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Superclass state is written first so that the AbsSavedState parcel constructor can read
        // it before position.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.position);
        parcel.writeParcelable(this.adapterState, i);
    }
}
