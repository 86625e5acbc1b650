/*
 * Callback reporting an updated record by int id and three strings.
 */
package app.callbacks3;

public interface RecordUpdateListener {
    void onRecordUpdated(int id, String first, String second, String third);
}
