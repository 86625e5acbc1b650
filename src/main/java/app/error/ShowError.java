/*
 * Abstract ChartboostError kind for shows; passes all six values unchanged to the base.
 */
package app.error;

public abstract class ShowError extends ChartboostError {
    public ShowError(String str, String str2, String str3, String str4, String str5, Throwable th) {
        super(str, str2, str3, str4, str5, th);
    }
}
