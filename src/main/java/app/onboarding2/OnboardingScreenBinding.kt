package app.onboarding2

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Views of the splash and carousel onboarding screens (layout_screen_splash, layout_screen_onboarding): the
 * main button, a second main view, the body, an auxiliary view and the padded root layout.
 */
class OnboardingScreenBinding(
    private val root: ViewGroup,
    val actionButton: View,
    val mainView: View,
    val bodyView: View,
    val auxView: View,
    val rootLayout: View,
) : ViewBinding {
    override fun getRoot(): View = root
}
