package gamification

import com.belmevex.heyjapan.R

/**
 * Layout of the celebration's stage panel (GamificationCelebrationActivity.bindTreeStage): the
 * stage image size, the message width (-1 fills the parent), the weights of the spaces above,
 * between and below, and the message's text appearance. The design values are not in the sources;
 * these are layout choices made here: the full tree for stage pages, a smaller tree for a reset.
 */
enum class StageStyle(
    val imageWidthRes: Int,
    val imageHeightRes: Int,
    val messageWidthRes: Int,
    val topWeight: Float,
    val middleWeight: Float,
    val bottomWeight: Float,
    val messageAppearance: Int,
) {
    TREE_STAGE(
        R.dimen.gamification_stage_image_width,
        R.dimen.gamification_stage_image_height,
        R.dimen.gamification_stage_message_width,
        1f, 0.5f, 1f,
        R.style.TextAppearance_Gamification_StageMessage,
    ),
    SMALL_TREE(
        R.dimen.gamification_small_tree_image_width,
        R.dimen.gamification_small_tree_image_height,
        -1,
        1f, 0.3f, 1.2f,
        R.style.TextAppearance_Gamification_SmallTreeMessage,
    ),
}
