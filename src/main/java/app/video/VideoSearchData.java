/*
 * Holds a total count with two lists, shorts and videos, as an immutable value. Equality, hashing
 * and toString use all three fields; the lists are stored as given, without a copy at
 * construction.
 */
package app.video;

public final class VideoSearchData {
    public final int total;
    public final java.util.List shorts;
    public final java.util.List videos;

    public VideoSearchData(int total, java.util.List shorts, java.util.List videos) {
        this.total = total;
        this.shorts = shorts;
        this.videos = videos;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof VideoSearchData)) {
            return false;
        }

        VideoSearchData that = (VideoSearchData) other;

        if (this.total != that.total) {
            return false;
        }

        // Both lists must be non-null, because equals is called on them. List.equals compares
        // elements in order, so the same items in a different order are not equal.
        if (!this.shorts.equals(that.shorts)) {
            return false;
        }

        if (!this.videos.equals(that.videos)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {

        int result = Integer.hashCode(total);
        // An empty List hashes to 1, so total 0 with two empty lists gives 31*0+1 = 1, then 31*1+1
        // = 32.
        result = 31 * result + shorts.hashCode();
        result = 31 * result + videos.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "VideoSearchData(total=" + total + ", shorts=" + shorts + ", videos=" + videos + ")";
    }
}
