package stage

import app.gamification3.CelebrationItem

/**
 * Sizes of the tree stage art in units of the 344-wide design GamificationTreeActivity scales from.
 * Every stage's art shares one tree height and one party frame: the full 280 x 223 box whose
 * bottom the party offset is measured from.
 */
object StageAssets {
    const val TREE_HEIGHT = 107f

    /** Tree height per stage; a stage missing here takes the caller's default. */
    val treeHeights: Map<CelebrationItem, Float> = CelebrationItem.entries.associateWith { TREE_HEIGHT }

    /** Height and bottom edge of the party art around the tree of [stage]. */
    class PartyFrame(val height: Float, val bottom: Float)

    private val fullFrame = PartyFrame(223f, 223f)

    fun partyFrame(stage: CelebrationItem): PartyFrame = fullFrame
}
