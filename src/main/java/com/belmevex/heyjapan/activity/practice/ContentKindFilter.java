/*
 * Keeps a content only when the helper maps its kind to question kind id 0; any element that isn't
 * a Content makes the cast throw.
 */
package com.belmevex.heyjapan.activity.practice;

import com.belmevex.heyjapan.model.Content;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

import java.util.function.Predicate;

public final class ContentKindFilter implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return HeyJapanHelper.getQuestionKindId(((Content) obj).getKind()) == 0;
    }
}
