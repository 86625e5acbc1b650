package app.wordlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.usecase.LessonProgressUseCase

/**
 * Nothing in this class sets these values; callers set both.
 */
class WordListViewModel(val repository: LessonProgressUseCase) : ViewModel() {
	val wordsLiveData = MutableLiveData<List<Any>>()
	val statsLiveData = MutableLiveData<Pair<Int, Int>>()
}
