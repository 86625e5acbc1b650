/*
 * Callback with one execute method taking a type, an item position and the selected indices.
 */
package com.belmevex.heyjapan.new_jlpt;

import java.util.ArrayList;

public interface ChoiceQuestionCallback2 {
    void execute(int type, int positionItem, ArrayList<Integer> listSelected);
}
