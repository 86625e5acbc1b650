package app.click

import android.content.Intent
import android.view.View
import app.tracking.ChoiceState
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.activity.practice.QuestionsActivity

/**
 * Kind 25 of the merged app.click.ClickDispatcher (click listeners chosen by kind), moved here beside it:
 * OldMainActivity's challenge-battle banner opening QuestionsActivity; its only builder, MainLiveDataObserver, is created by nothing. An earlier round (p4, s11) had dropped these lines; they are as they stood in the first commit.
 */
class ChallengeBattleBannerClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View?) {
        when (kind) {
            25 -> {
                val activity = target as OldMainActivity
                val item = argument as ChoiceState
                val intent = Intent(activity, QuestionsActivity::class.java)
                // The same id is sent under both "ID" and "KEY_ID".
                intent.putExtra("ID", item.id)
                intent.putExtra("KEY_ID", item.id)
                intent.putExtra("POS", item.position)
                intent.putExtra("NAME", item.name)
                // PASSED is always false from this entry point.
                intent.putExtra("PASSED", false)
                activity.startActivity(intent)
            }

        }
    }
}
