/*
 * Immutable value that pairs an ActivityAward with a list of celebrations. Equality, hashing and
 * toString use both fields.
 */
package app.celebration;

import app.gamification3.ActivityAward;

import java.util.List;

public final class RecordActivityResult {
    public final ActivityAward award;
    public final Object celebrations;

    public RecordActivityResult(ActivityAward activityAward, List list) {
        this.award = activityAward;
        this.celebrations = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RecordActivityResult) && this.award.equals(((RecordActivityResult) obj).award) && this.celebrations.equals(((RecordActivityResult) obj).celebrations);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes the award hash times 31 plus the celebrations hash. For example, 3 and 4 give
        // 97. Because equals checks the same two fields, equal results always hash alike.
        return this.celebrations.hashCode() + (this.award.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "RecordActivityResult(award=" + this.award + ", celebrations=" + this.celebrations + ")";
    }
}
