package com.belmevex.heyjapan.utils.instance

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.exam.JLPTResultExamActivity
import com.belmevex.heyjapan.view.exam.JLPTResultExam1View

/**
 * execute() (the ActionCallback role sliding up page 1 of another version's JLPTResultExamActivity) of the R8-merged com.belmevex.heyjapan.utils.instance.AppServiceHolder, moved here: nothing constructs the holder for it; the tree's activity is ButterKnife-bound and lacks currentPage/binding.resultExam1View.
 * The lines are as they stood there.
 */
class JLPTResultSlideUpAction(@JvmField var delegate: Any?, @JvmField val kind: Int) : app.callbacks3.ActionCallback {
    override fun execute() {
        val activity = delegate as JLPTResultExamActivity
        // The slide-up animation only starts when the current page is 1.
        if (activity.currentPage == 1) {
            val animation: Animation =
                AnimationUtils.loadAnimation(activity, R.anim.slideup)
            animation.setAnimationListener(P3.j_2(this,1))
            (activity.binding.resultExam1View as JLPTResultExam1View).startAnimation(animation)
        }
    }
}
