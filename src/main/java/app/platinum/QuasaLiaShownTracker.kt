package app.platinum

import javax.inject.Inject
import tracking.ShownTracker

/** QuasaLiaGate's record of shown popups: the gate keeps its daily record itself and calls nothing here. */
class QuasaLiaShownTracker @Inject constructor() : ShownTracker
