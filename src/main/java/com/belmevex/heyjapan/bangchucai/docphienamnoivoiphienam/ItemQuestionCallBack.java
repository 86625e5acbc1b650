/*
 * QuestionAdapter calls execute on a row tap with position, holder, null and 1.
 */
package com.belmevex.heyjapan.bangchucai.docphienamnoivoiphienam;

public interface ItemQuestionCallBack {
    void execute(int index, QuestionAdapter.MyViewlHolder holder, QuestionAdapter.MyViewlHolder holderGone, int type);
}
