package app.changepassword.ui

import android.view.View
import androidx.cardview.widget.CardView
import app.events.persistence.ContentMappers
import com.belmevex.heyjapan.fragment.theory.TheoryActionListener
import com.belmevex.heyjapan.fragment.theory.TheoryWordListFragment

/**
 * Moved from [DispatchClickListener] kind 8 (nothing in the tree creates that kind: its only creator,
 * TheoryWordListFragment, is never constructed): the theory word list's learn card press, a press-scale then
 * TheoryActionListener kind 4. The field is what that kind read; the lines are as they stood there.
 */
class TheoryLearnCardClick(
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
                (target as TheoryWordListFragment).run {
                    ContentMappers.animatePressScale(
                        binding.firstView as CardView,
                        TheoryActionListener(this, 4),
                        0.96f,
                    )
                }
    }
}
