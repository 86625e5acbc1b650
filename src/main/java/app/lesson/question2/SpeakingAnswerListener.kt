package app.lesson.question2

import app.japanese.GrammarPhrase

/**
 * Kind 0 handles phrase clicks, 1 option lists, 2 the visible selection and 3 selection changes.
 * Other kinds only refresh the check button.
 */
class SpeakingAnswerListener(val owner: LessonQuestionFragment8, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val phrase = value as GrammarPhrase
                owner.host?.onPhraseClicked(phrase.text)
            }
            1 -> {
                val list = value as List<*>?
                owner.adapter?.setOptions(list ?: emptyList())
            }
            2 -> {
                // Here the value must be a non-null list, while kind 1 treats null as an empty
                // list.
                val list = value as List<*>
                val fragment = owner
                if (list.isEmpty()) {
                    fragment.adapter?.clearSelected()
                } else {
                    fragment.adapter?.showSelected(list)
                }
                fragment.updateCheckButton()
            }
            3 -> {
                owner.viewModel.tokensLiveData.value = value as List<*>
            }
            else -> owner.updateCheckButton()
        }
    }
}
