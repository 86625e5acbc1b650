package alphabet.lesson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import alphabet.lesson.viewmodel.AlphabetLessonSelectAnswerOptionUiModel;

import java.util.ArrayList;

public final class ItemListViewModel extends ViewModel {
    public Object items;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;
    public Integer selectedId;
    public int selectedIndex;
    public boolean showOnlyUnselected;

    public ItemListViewModel() {
        final Co.r_2 emptyItems = Co.r_2.b;
        this.items = emptyItems;
        // -1 marks that no index is selected yet.
        this.selectedIndex = -1;
        final SelectAnswerRenderState initial = new SelectAnswerRenderState(emptyItems, false);
        this.mutableState = new MutableLiveData(initial);
        this.state = this.mutableState;
    }

    /**
     * Rebuilds the whole render state from items and selectedId; every element must be an
     * AlphabetLessonSelectAnswerOptionUiModel or the cast throws.
     */
    public final void refresh() {
        final Iterable itemsList = (Iterable) this.items;
        final ArrayList renderOptions = new ArrayList(Co.n_2.G(itemsList, 10));

        for (Object item : itemsList) {
            final AlphabetLessonSelectAnswerOptionUiModel item2 = (AlphabetLessonSelectAnswerOptionUiModel) item;
            final int id = item2.id;
            final Integer currentSelectedId = this.selectedId;
            // A null selectedId marks nothing; duplicate ids would all be marked selected.
            final boolean isSelected = currentSelectedId != null && id == (int) currentSelectedId;
            renderOptions.add(new SelectAnswerOptionRenderUiModel(id, item2.text, isSelected));
        }

        final Integer currentSelectedId = this.selectedId;
        // Answers show only once something is selected and showOnlyUnselected is false.
        final boolean showAnswers = (currentSelectedId != null) && !this.showOnlyUnselected;
        final SelectAnswerRenderState state = new SelectAnswerRenderState(renderOptions, showAnswers);

        this.mutableState.k(state);
    }
}
