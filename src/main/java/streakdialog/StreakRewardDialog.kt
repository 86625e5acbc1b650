package streakdialog

import androidx.fragment.app.DialogFragment

/** The streak-reward dialog that the home's streak button opens; its arguments are the button's ARG_* values. */
class StreakRewardDialog : DialogFragment()
