package app.callback2

import cardstack.ViewScroller
import com.yuyakaido.android.cardstackview.CardStackLayoutManager

/**
 * Moved from [AnimationTask] (app.callback2) kind 10 and its (CardStackLayoutManager, ViewScroller) constructor: the card-stack view's card-appeared callback. Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class CardAppearedTask : Runnable {
    val taskId: Int
    val target: Any

    /**
     * Fixes taskId at 10, so this task always takes the card-appeared branch.
     */
    constructor(cardStackLayoutManager: CardStackLayoutManager, viewScroller: ViewScroller) {
        this.taskId = 10
        this.target = cardStackLayoutManager
    }

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            10 -> {
                val cardStackLayoutManager = target as CardStackLayoutManager
                val listener = cardStackLayoutManager.c
                if (cardStackLayoutManager.m() != null) {
                    cardStackLayoutManager . m ()
                    listener.onCardAppeared(cardStackLayoutManager.e.f)
                }
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
