/*
 * Asks ModelRunner.predict to label one text and reports whether the label is anything but "none".
 * An exception from the crash checks, the model call or the final comparison is passed to
 * CrashShieldHandler, and the method then returns false, so callers only ever get a boolean.
 */
package app.analytics2;

import app.fensatix.CrashShieldHandler;
import app.ml.ModelRunner;

public final class PredictionChecker {
    public static final PredictionChecker INSTANCE = new PredictionChecker();
    public static boolean enabled;
    public static boolean initialized;

    /**
     * Returns whether the model's label for the text is something other than "none". Returns false
     * at once if CrashShieldHandler has flagged this instance.
     */
    public final boolean hasPrediction(String string) {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return false;
        }
        boolean crashing;
        Throwable throwable;
        try {
            crashing = CrashShieldHandler.isObjectCrashing(this);
        }
        catch (Throwable t) {
            CrashShieldHandler.handleThrowable(this, t);
            return false;
        }
        String prediction = null;
        if (!crashing) {
            try {
                // The model expects a dense feature vector; an all-zero one is used here.
                float[] features = new float[30];
                for (int n = 0; n < 30; ++n) {
                    features[n] = 0.0f;
                }
                // The batch size 1 matches the one feature row and the one string, and only
                // element 0 of the result is read.
                String[] predictions = ModelRunner.predict(1, new float[][]{features}, new String[]{string});
                if (predictions != null) {
                    prediction = predictions[0];
                    // A null label is treated like a null result array: both become "none" and so
                    // count as no prediction.
                    if (prediction == null) {
                        prediction = "none";
                    }
                } else {
                    prediction = "none";
                }
            }
            catch (Throwable t) {
                // After the failure is reported, prediction is still null, so control falls
                // through to the check below and the method returns false.
                try {
                    CrashShieldHandler.handleThrowable(this, t);
                }
                catch (Throwable t2) {
                    CrashShieldHandler.handleThrowable(this, t2);
                    return false;
                }
            }
        }
        try {
            // Example: a label "spam" gives true, while "none" or a null prediction left by a
            // failed model call gives false.
            return prediction != null && !"none".equals(prediction);
        }
        catch (Throwable t) {
            throwable = t;
        }
        CrashShieldHandler.handleThrowable(this, throwable);
        return false;
    }
}
