package vocab.notebook

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.util5.AppUtils
import com.belmevex.heyjapan.R
import com.bumptech.glide.UiHelpers2

/** Gives a notebook sheet's root the surface fill with rounded top corners. */
fun prepareRoot(root: View) {
    root.background = BelmeRiaStyles.createButtonBackground(root, R.dimen.vocab_notebook_card_radius)
}

/**
 * Backs a sheet's primary button: the stroked gradient card while [highlighted], otherwise the
 * flat disabled fill.
 */
fun setHighlighted(view: View, highlighted: Boolean) {
    if (highlighted) {
        UiHelpers2.setCardBackground(view)
    } else {
        view.background = GradientDrawable().apply {
            cornerRadius = view.resources.getDimension(R.dimen.cornerRadius_0e87)
            setColor(AppUtils.resolveThemeAttrData(2130970266, view.context))
        }
    }
}
