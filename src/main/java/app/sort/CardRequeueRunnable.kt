package app.sort

import com.belmevex.heyjapan.fragment.flash_card.FlashCardFragment

/**
 * Posted by the flash-card stack after a card is swiped away as forgotten (CallbackAdapter.onCardSwiped; R8 had
 * merged it into app.lesson.roadmap.PositionRunnable as kind 15): the word at [position] is put back at the end of
 * the stack, so it comes again until it is swiped as known (the lesson completes only when every card is known).
 */
class CardRequeueRunnable(private val adapter: CallbackAdapter, private val position: Int) : Runnable {

    override fun run() {
        val fragment = adapter.target as FlashCardFragment
        val cards = fragment.adapter ?: return
        val word = cards.words.getOrNull(position) ?: return
        cards.words.add(word)
        cards.notifyItemInserted(cards.words.size - 1)
    }
}
