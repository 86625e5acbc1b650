/*
 * Holds a matching-pairs lesson page: a left and a right list of MatchPairItem and the expected
 * pairs as integer Pairs, compared and hashed by value. The three lists are mutable ArrayLists
 * kept by reference, so their contents must not change while the object sits in a hash-based
 * collection.
 */
package app.alphabet.lesson;

import app.ads3.ToStringHelper;

import java.util.ArrayList;

public final class MatchPairsPageContent implements PageContent {
    public final ArrayList<MatchPairItem> leftItems;
    public final ArrayList<MatchPairItem> rightItems;
    public final ArrayList<kotlin.Pair<Integer, Integer>> correctPairs;

    public MatchPairsPageContent(ArrayList<MatchPairItem> arrayList, ArrayList<MatchPairItem> arrayList2, ArrayList<kotlin.Pair<Integer, Integer>> arrayList3) {
        this.leftItems = arrayList;
        this.rightItems = arrayList2;
        this.correctPairs = arrayList3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchPairsPageContent)) {
            return false;
        }
        MatchPairsPageContent matchPairsPageContent = (MatchPairsPageContent) obj;
        // Order matters: the same items in a different order make two pages unequal.
        return this.leftItems.equals(matchPairsPageContent.leftItems) && this.rightItems.equals(matchPairsPageContent.rightItems) && this.correctPairs.equals(matchPairsPageContent.correctPairs);
    }

    @Override
    public final int hashCode() {
        // leftItems' hash times 31 is combined with rightItems, and correctPairs' hash is added on
        // top.
        return this.correctPairs.hashCode() + ToStringHelper.combineHash(this.rightItems, this.leftItems.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "MatchPairsPageContent(leftItems=" + this.leftItems + ", rightItems=" + this.rightItems + ", correctPairs=" + this.correctPairs + ")";
    }
}
