package com.belmevex.heyjapan.fragment.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belmevex.heyjapan.model.Event;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;

import java.util.List;

/** State of the home roadmap: the lessons of the current level, and how far loading got. */
public class MainHomeViewModel extends ViewModel {
    /** Each new list of the level's lessons; the roadmap is rebuilt from it. */
    public final MutableLiveData<Event<List<LessonListJSONObject.Lesson>>> lessonLevelList = new MutableLiveData<>();
    /** 0 not loaded, 1 loading, 5 lesson status applied. */
    public final MutableLiveData<Integer> loadState = new MutableLiveData<>(0);

    public void setLoadState(int state) {
        loadState.setValue(state);
    }
}
