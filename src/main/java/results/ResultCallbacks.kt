package results

/**
 * Tap streak of the onboarding mascot: when the last tap came ([lastTime], ms) and how many taps
 * the current streak holds ([count]). ActionLambda opens the hidden tester menu at seven taps.
 */
class ResultCallbacks {
    var lastTime = 0L
    var count = 0
}
