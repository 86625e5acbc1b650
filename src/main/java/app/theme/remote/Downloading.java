/*
 * DownloadState holding download progress as a percent, with value equality on that number.
 */
package app.theme.remote;

import text.StringConcat;

public final class Downloading implements DownloadState {
    public final int percent;

    /**
     * No range is checked; values below 0 or above 100 are stored as given.
     */
    public Downloading(int percent) {
        this.percent = percent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Downloading) && this.percent == ((Downloading) obj).percent;
    }

    public final int hashCode() {
        return Integer.hashCode(this.percent);
    }

    public final String toString() {
        return StringConcat.enclose(this.percent, "Downloading(percent=", ")");
    }
}
