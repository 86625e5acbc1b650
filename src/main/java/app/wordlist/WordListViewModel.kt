package app.wordlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.theory.TheoryQuizAnswer
import app.usecase.AnswerResult
import app.usecase.LessonProgressUseCase

/**
 * Nothing in this class sets these values; callers set both.
 */
class WordListViewModel(val repository: LessonProgressUseCase) : ViewModel() {
	val wordsLiveData = MutableLiveData<List<Any>>()
	val statsLiveData = MutableLiveData<Pair<Int, Int>>()

	/** The theory choice page's answers (the correct meaning among the distractors), in shown order. */
	val answerList = MutableLiveData<List<TheoryQuizAnswer>>()

	/** The choice the user tapped on the theory choice page; null before any tap. */
	val selectedAnswer = MutableLiveData<String?>()

	/** [selectedAnswer] as the page observes it, to restyle the choices and the check button. */
	val eventSelectedItem: LiveData<String?> get() = selectedAnswer

	/** The result of the last check on the theory choice page. */
	val answerResult = MutableLiveData<AnswerResult>()
}
