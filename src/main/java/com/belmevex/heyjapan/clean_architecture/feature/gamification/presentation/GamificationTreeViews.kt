package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.GamificationEventBinding
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.StreakCalendarGridView

// The tree screen's views under the names GamificationTreeActivity and its listeners use, in the
// merged binding's tree layout (variant 0). Which field holds which view follows the screen's state
// renderer (CallbackDispatcher kind 18): mainView is the layout's one Lottie view, viewOne the month
// title, viewSix the streak number, viewFourteen the month grid and viewFifteen the tree.

val GamificationEventBinding.animationView: LottieAnimationView get() = mainView as LottieAnimationView
val GamificationEventBinding.textGamificationMonth: TextView get() = viewOne as TextView
val GamificationEventBinding.streakNumberView: TextView get() = viewSix as TextView
val GamificationEventBinding.viewGamificationCalendar: StreakCalendarGridView get() = viewFourteen as StreakCalendarGridView
val GamificationEventBinding.treeView: GamificationTreeView get() = viewFifteen as GamificationTreeView

// The rest of the names, over activity_gamification_tree (GamificationEventBinding.bind). From the
// state renderer: frameLayoutTwo is the tree frame that takes the stage background, buttonOne the
// next-month arrow (enabled by canGoNext), containerTwo the start/keep-streak label's container
// (textTwo = ctaButton), containerFour the exchange area (textFour/textThree warnings, countdownView
// forwarding its click to subtitleView, the exchange button). From the activity: buttonTwo is the
// previous-month arrow, buttonThree the close button, overlayLayout the header under the status
// bar, containerOne the swipeable calendar area, containerThree the tree frame.
val GamificationEventBinding.frameLayoutTwo: FrameLayout get() = frameTwo
val GamificationEventBinding.containerThree: FrameLayout get() = frameTwo
val GamificationEventBinding.overlayLayout: LinearLayout get() = layoutOne
val GamificationEventBinding.containerOne: LinearLayout get() = layoutThree
val GamificationEventBinding.partyLayout: LinearLayout get() = layoutThree
val GamificationEventBinding.containerTwo: LinearLayout get() = layoutFour
val GamificationEventBinding.containerFour: FrameLayout get() = frameThree
val GamificationEventBinding.buttonOne: ImageButton get() = imageFour as ImageButton
val GamificationEventBinding.buttonTwo: ImageButton get() = imageThree as ImageButton
val GamificationEventBinding.buttonThree: ImageButton get() = header as ImageButton
val GamificationEventBinding.ctaButton: TextView get() = textTwo
val GamificationEventBinding.textFour: TextView get() = viewTen as TextView
val GamificationEventBinding.countdownView: TextView get() = viewEleven as TextView
val GamificationEventBinding.subtitleView: TextView get() = viewTwelve as TextView
val GamificationEventBinding.titleView: TextView get() = viewThirteen as TextView
