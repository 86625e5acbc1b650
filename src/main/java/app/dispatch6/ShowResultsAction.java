/*
 * Deferred start of a test-out on the host fragment. Before calling startTestOut, invoke replaces
 * a null level list or vocabulary list with an empty list and a null lesson id with an empty
 * string.
 */
package app.dispatch6;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import java.util.List;

public final class ShowResultsAction implements Function0 {
    public final HomeLearningFragment host;
    public final List levels;
    public final List vocabulary;
    public final String lessonId;
    public final String unitId;
    public final int unitContentId;

    public ShowResultsAction(HomeLearningFragment homeLearningFragment, List list, List list2, String str, String str2, int i) {
        this.host = homeLearningFragment;
        this.levels = list;
        this.vocabulary = list2;
        this.lessonId = str;
        this.unitId = str2;
        this.unitContentId = i;
    }

    @Override
    public final Object invoke() {
        HomeLearningFragment homeLearningFragment = this.host;
        List list = this.levels;
        List list2 = list == null ? EmptyList.INSTANCE : list;
        List list3 = this.vocabulary;
        List list4 = list3 == null ? EmptyList.INSTANCE : list3;
        String str = this.lessonId;
        if (str == null) {
            str = "";
        }
        // unitId is forwarded without a null check, unlike the other arguments, so a null here
        // reaches startTestOut as null.
        homeLearningFragment.startTestOut(list2, list4, str, this.unitId, this.unitContentId);
        return Unit.INSTANCE;
    }
}
