package tracking

/** QuasaLiaGate's record of shown popups; the gate holds it but calls nothing on it. */
interface ShownTracker
