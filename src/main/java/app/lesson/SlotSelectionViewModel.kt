/*
 * Exposes observable slots, a selected index and feedback. The selection starts at -1, feedback at
 * null, and the slots unset.
 */
package app.lesson

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SlotSelectionViewModel : ViewModel() {
    val slotsLiveData = MutableLiveData<List<AnswerToken>>()
    val selectedSlotLiveData = MutableLiveData(-1)
    val feedbackLiveData = MutableLiveData<FixFeedbackResult?>(null)
}
