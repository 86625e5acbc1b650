/*
 * Holds a list of answer options and a selected id, and turns them into a render state published
 * through LiveData. setOptions stores the options and then calls refresh. refresh maps each option
 * to a render model, marks the one whose id equals selectedId, and publishes the list with a flag
 * for showing answers. Observers read state, which is the same object as mutableState, so every
 * setValue reaches them.
 */
package alphabet.lesson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import alphabet.lesson.viewmodel.AlphabetLessonSelectAnswerOptionUiModel;

import java.util.ArrayList;

public final class ItemListViewModel extends ViewModel {
    /**
     * Held as Object but cast to an Iterable of AlphabetLessonSelectAnswerOptionUiModel in
     * refresh; any other element type throws a ClassCastException there.
     */
    public Object items;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;
    public Integer selectedId;
    public int selectedIndex;
    public boolean showOnlyUnselected;

    public ItemListViewModel() {
        final java.util.List emptyItems = kotlin.collections.EmptyList.INSTANCE;
        this.items = emptyItems;
        this.selectedIndex = -1;
        final AlphabetLessonSelectAnswerRenderState initial = new AlphabetLessonSelectAnswerRenderState(emptyItems, false);
        this.mutableState = new MutableLiveData(initial);
        this.state = this.mutableState;
    }

    /**
     * Takes the question's options and its correct option id (kept in selectedIndex), then
     * republishes the render state.
     */
    public final void setOptions(java.util.List options, int correctOptionId) {
        this.items = options;
        this.selectedIndex = correctOptionId;
        refresh();
    }

    public final void refresh() {
        final Iterable itemsList = (Iterable) this.items;
        // Sized to the item count when the Iterable is a collection, otherwise to 10.
        final ArrayList renderOptions = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(itemsList, 10));

        for (Object item : itemsList) {
            final AlphabetLessonSelectAnswerOptionUiModel item2 = (AlphabetLessonSelectAnswerOptionUiModel) item;
            final int id = item2.getId();
            final Integer currentSelectedId = this.selectedId;
            // With selectedId null no option is marked; with selectedId 3 only the option whose id
            // is 3 is marked.
            final boolean isSelected = currentSelectedId != null && id == (int) currentSelectedId;
            renderOptions.add(new AlphabetLessonSelectAnswerOptionRenderUiModel(id, item2.getText(), isSelected));
        }

        final Integer currentSelectedId = this.selectedId;
        // Answers show only once a selection exists and showOnlyUnselected is false; for example,
        // selectedId 3 with showOnlyUnselected true gives false.
        final boolean showAnswers = (currentSelectedId != null) && !this.showOnlyUnselected;
        final AlphabetLessonSelectAnswerRenderState state = new AlphabetLessonSelectAnswerRenderState(renderOptions, showAnswers);

        // LiveData.setValue must run on the main thread, so refresh and setOptions must be called
        // there.
        this.mutableState.setValue(state);
    }
}
