/*
 * SetWordsResult holding a list of vocabulary ids. The constructor keeps the caller's list object
 * itself, so later changes to that list alter equals, hashCode and toString, and a null list makes
 * hashCode throw.
 */
package syrevel;

import java.util.ArrayList;

public final class SetWordsDueToday implements SetWordsResult {

    public final ArrayList<String> vocabularyIds;

    public SetWordsDueToday(ArrayList<String> vocabularyIds) {
        this.vocabularyIds = vocabularyIds;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetWordsDueToday)) {
            return false;
        }
        return this.vocabularyIds.equals(((SetWordsDueToday) other).vocabularyIds);
    }

    public final int hashCode() {
        return this.vocabularyIds.hashCode();
    }

    public final String toString() {
        return "SetWordsDueToday(vocabularyIds=" + this.vocabularyIds + ")";
    }

}
