/*
 * Callback with one execute method taking a position, a checked flag and the selected indices.
 */
package com.belmevex.heyjapan.new_jlpt;

import java.util.ArrayList;

public interface ChoiceQuestionCallback {
    void execute(int position, boolean isChecked, ArrayList<Integer> listSelected);
}
