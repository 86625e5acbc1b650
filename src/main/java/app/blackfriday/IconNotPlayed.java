package app.blackfriday;

public final class IconNotPlayed implements IconState {
    public final boolean autoPopup;

    /**
     * Always POPUP, set in the constructor, so equals and hashCode need only autoPopup to agree.
     */
    public final EventStep destination;

    public IconNotPlayed(boolean z) {
        this.autoPopup = z;
        this.destination = EventStep.POPUP;
    }

    @Override
    public final EventStep getDestination() {
        return this.destination;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IconNotPlayed)) {
            return false;
        }
        return this.autoPopup == ((IconNotPlayed) other).autoPopup;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.autoPopup);
    }

    @Override
    public final String toString() {
        return "IconNotPlayed(autoPopup=" + this.autoPopup + ")";
    }
}
