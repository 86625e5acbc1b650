package app.measurement

import android.adservices.measurement.MeasurementManager

/**
 * Holds the platform attribution-reporting MeasurementManager that BrowserIntentFactory kind 1 gets
 * for a context.
 */
class MeasurementAdapter(val manager: MeasurementManager)
