package listeners;

import java.util.ArrayList;

/** Told when the user picks an answer on a test question page. */
public interface ChoiceSelectionListener {
    /**
     * listNum is the question's index in its part, selectedItems the current choice per sub-question
     * (-1 for none) and lastSelection true once every sub-question has a choice.
     */
    void onChoiceSelected(int listNum, ArrayList<Integer> selectedItems, boolean lastSelection);
}
