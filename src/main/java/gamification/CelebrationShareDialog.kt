package gamification

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.debug.testmode.GamificationShareBottomSheet
import app.gamification3.CelebrationItem
import app.util6.CelebrationDialogs

/**
 * Opens the streak share sheet for [streak] days at [stage]; the sheet reads them back from its
 * arguments "arg_streak" and "arg_stage" (the stage by enum name). Called as
 * CelebrationDialogs.showShareDialog, the name the tree screen's click listener uses.
 */
fun CelebrationDialogs.showShareDialog(fm: FragmentManager, streak: Int, stage: CelebrationItem) {
    val sheet = GamificationShareBottomSheet()
    sheet.arguments = Bundle().apply {
        putInt("arg_streak", streak)
        putString("arg_stage", stage.name)
    }
    sheet.show(fm, "GamificationShareBottomSheet")
}
