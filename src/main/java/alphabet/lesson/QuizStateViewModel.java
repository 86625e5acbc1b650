/*
 * Holds quiz state and result LiveData plus a few plain fields. No methods act on them here, so
 * callers read and write the fields directly.
 */
package alphabet.lesson;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class QuizStateViewModel extends ViewModel {
    public final MutableLiveData mutableState;
    public final MutableLiveData state;
    public final MutableLiveData mutableResult;
    public final MutableLiveData result;
    public Object examType;
    public boolean isLoading;
    public List pendingItems;

    public QuizStateViewModel() {
        java.util.List list = kotlin.collections.EmptyList.INSTANCE;
        this.mutableState = new MutableLiveData(list);
        this.state = this.mutableState;
        this.mutableResult = new MutableLiveData(list);
        this.result = this.mutableResult;
        // examType starts as the empty list, not as any particular exam type, until a caller
        // assigns one.
        this.examType = list;
        this.pendingItems = list;
    }
}
