/*
 * Immutable value that holds two factory references and a session sampling rate, with equals,
 * hashCode and toString based on those values.
 */
package app.datacollection;

public final class DataCollectionStatus {

    public final PopupCallbackFactory performance;
    public final PopupCallbackFactory crashlytics;

    public final double sessionSamplingRate;

    public DataCollectionStatus(PopupCallbackFactory performance, PopupCallbackFactory crashlytics, double d) {
        this.performance = performance;
        this.crashlytics = crashlytics;
        this.sessionSamplingRate = d;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataCollectionStatus)) {
            return false;
        }
        DataCollectionStatus dataCollectionStatus = (DataCollectionStatus) other;
        // The factories are compared by reference and the rate with Double.compare, so two NaN
        // rates are equal but 0.0 and -0.0 are not.
        if (this.performance != dataCollectionStatus.performance || this.crashlytics != dataCollectionStatus.crashlytics || Double.compare(this.sessionSamplingRate, dataCollectionStatus.sessionSamplingRate) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Computes 31 * (31 * performance hash + crashlytics hash) + rate hash; if either factory
        // is null, this throws.
        return Double.hashCode(this.sessionSamplingRate) + ((this.crashlytics.hashCode() + (this.performance.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "DataCollectionStatus(performance=" + this.performance + ", crashlytics=" + this.crashlytics + ", sessionSamplingRate=" + this.sessionSamplingRate + ')';
    }
}
