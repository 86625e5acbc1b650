/*
 * Receives an int progress value; BannerAdManager holds an implementing host activity.
 */
package ads;

public interface ProgressListener {
    void onProgress(int i);
}
