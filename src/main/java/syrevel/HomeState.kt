package syrevel

/**
 * What the notebook hub's gate makes of a loaded home: [Ready] with the home to show, [Unavailable]
 * when the notebook is switched off; any other state is shown as a load failure.
 */
interface HomeState
