package vocab.notebook

import android.util.FloatProperty

/**
 * Exposes the nudge offset of a [SlashCardView] as an animatable property.
 */
internal class ViewFloatProperty(name: String) : FloatProperty<SlashCardView>(name) {
    override fun get(view: SlashCardView): Float = view.nudgeX
    /**
     * Reads nudgeX directly but writes through SlashCardView.applyNudgeX.
     */
    override fun setValue(view: SlashCardView, value: Float) {
        SlashCardView.applyNudgeX(view, value)
    }
}
