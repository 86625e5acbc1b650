package vocab.notebook.dialog

import app.dialog.ZoomDialog2
import app.viewmodel2.ComponentContextWrapper
import com.belmevex.heyjapan.R
import vocab.notebook.TopBarSkin

/**
 * The vocab notebook games' dialogs other than the result sheet, by [kind]: 0 the exit confirm,
 * 1 the how-to panel (one layout per game skin), 2 the time-up notice. GameDialogManager fills
 * [contentView] after construction; [onClose] runs on every dismissal.
 */
internal class GameInfoDialog(
    context: ComponentContextWrapper,
    skin: TopBarSkin,
    tag: String,
    onClose: () -> Unit,
    val kind: Int,
) : ZoomDialog2(context, skin, tag, onClose) {

    /**
     * Called from ZoomDialog2's constructor, before [kind] is set, so the layout goes by the tag
     * (set first), which names the same dialog as the kind.
     */
    override fun getLayoutId(skin: TopBarSkin): Int = when (tag) {
        "vocab_notebook_game_howto" -> when (skin) {
            TopBarSkin.SLASH -> R.layout.gametemplate_howto_slash
            TopBarSkin.CONVEYOR -> R.layout.gametemplate_howto_conveyor
            TopBarSkin.WHACK -> R.layout.gametemplate_howto_whack
            TopBarSkin.MEMORY -> R.layout.gametemplate_howto_memory
            TopBarSkin.POLAROID, TopBarSkin.BLUEPRINT, TopBarSkin.ENDLESS, TopBarSkin.REPLAY -> throw NoWhenBranchMatchedException()
        }
        "vocab_notebook_game_time_up" -> R.layout.gametemplate_time_up
        else -> R.layout.gametemplate_exit
    }

    /** Stopping the dialog from outside (the game screen going away) takes it off screen. */
    public override fun onStop() {
        super.onStop()
        if (isShowing) dismiss()
    }
}
