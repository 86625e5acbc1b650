/*
 * Runs a cached-file cleanup and reports the outcome to the owning DetailUnitConversationActivity
 * through showState. The file is deleted only when the flag passed in is true and the directory is
 * really a directory. The state shown then depends on the conversation's list, and every other
 * path sets only the third showState flag.
 */
package app.conversation;

import com.belmevex.heyjapan.activity.conversation.ConversationDownloadCallback;
import com.belmevex.heyjapan.activity.conversation.DetailUnitConversationActivity;
import com.belmevex.heyjapan.model.conversation.ObjectUnitConversation;

import java.io.File;

public final class ConversationCacheRunnable implements Runnable {
    public final boolean checkDirectory;
    public final ConversationDownloadCallback owner;
    public final File directory;
    public final ObjectUnitConversation conversation;
    public final File file;

    public ConversationCacheRunnable(ConversationDownloadCallback activity, boolean directoryExists, File directory, File file, ObjectUnitConversation conversation) {
        this.owner = activity;
        this.checkDirectory = directoryExists;
        this.directory = directory;
        this.file = file;
        this.conversation = conversation;
    }

    @Override
    public final void run() {
        // The activity is taken from the callback's activity field when run executes, not when the
        // runnable is constructed.
        DetailUnitConversationActivity owner = this.owner.activity;
        if (this.checkDirectory && this.directory.isDirectory()) {
            File deletedFile = this.file;
            // The result of the delete is ignored, so a file that cannot be removed does not
            // change which state is shown.
            if (deletedFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                deletedFile.delete();
            }
            ObjectUnitConversation conversation = this.conversation;
            // conversation must be non-null on this path. A non-empty list whose first element is
            // not null sets only the first flag. An empty list, or a null first element such as in
            // [null, x], falls through to the third flag.
            if (!conversation.getConversations().isEmpty() && conversation.getConversations().get(0) != null) {
                int instanceCount = DetailUnitConversationActivity.instanceCount;
                owner.showState(true, false, false);
                return;
            }
            int instanceCount = DetailUnitConversationActivity.instanceCount;
            owner.showState(false, false, true);
            return;
        }
        // Reached when the flag is false or when the directory is missing or is not a directory.
        int instanceCount = DetailUnitConversationActivity.instanceCount;
        owner.showState(false, false, true);
    }
}
