package app.blackfriday;

/**
 * A numbered talk step; equality and hash use the index only.
 */
public final class TalkStep {

    public static final TalkStep START = new TalkStep(1);
    public final int index;

    static {
        new TalkStep(3);
    }

    public TalkStep(int i) {
        this.index = i;
        // Rejects anything outside 1..3, so index is always 1, 2 or 3 and isLast holds only for 3.
        if (!(1 <= i && i < 4)) {
            throw new IllegalArgumentException((("bước thoại ngoài 1..3: " + i) + " — dùng of(raw)").toString());
        }
    }

    public final boolean isLast() {
        return this.index == 3;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TalkStep)) {
            return false;
        }
        return this.index == ((TalkStep) other).index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public final String toString() {
        return "TalkStep(index=" + this.index + ")";
    }
}
