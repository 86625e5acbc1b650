package com.belmevex.heyjapan.model.history;

/**
 * One cell of the answered-questions overview (OverViewHistoryAdapter): the question's position,
 * its page type (-1 = placeholder row, used as the view type) and its answer status (-1 not
 * answered, 0 wrong, 1 correct). Written from its callers.
 */
public class ObjectOverViewHistory {
    public int pos;
    public int typeFragment;
    public int statusQuestion;

    public ObjectOverViewHistory(int pos, int typeFragment, int statusQuestion) {
        this.pos = pos;
        this.typeFragment = typeFragment;
        this.statusQuestion = statusQuestion;
    }

    public int getPos() {
        return pos;
    }

    public int getTypeFragment() {
        return typeFragment;
    }

    public int getStatusQuestion() {
        return statusQuestion;
    }
}
