/*
 * Runs connection teardown as a CompletableTask built without a completion source, so exceptions
 * from execute are dropped by run. The type selects the work. 0 releases one call on an
 * AchievementResponse owner. Any other value unlinks the death recipient of a FindLessonRequest's
 * connection.
 */
package app.playcore;

public final class UnbindTask extends CompletableTask {
    public final int type;
    public final Object owner;

    public UnbindTask(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override // app.playcore.CompletableTask
    public final void execute() {
        switch (this.type) {
            case 0:
                synchronized (((AchievementResponse) owner).lock) {
                    // The counter is decremented only when it is positive. 2 becomes 1 and the
                    // connection stays open; 1 becomes 0 and the service is unbound; 0 goes
                    // straight to unbinding.
                    if (((AchievementResponse) owner).activeCalls.get() > 0 && ((AchievementResponse) owner).activeCalls.decrementAndGet() > 0) {
                        ((AchievementResponse) owner).logger.log("Leaving the connection open for other ongoing calls.");
                    } else {
                        // The service is unbound only when one is held, but resetState runs in
                        // both cases.
                        if (((AchievementResponse) owner).service != null) {
                            ((AchievementResponse) owner).logger.log("Unbind from service.");
                            ((AchievementResponse) owner).context.unbindService(((AchievementResponse) owner).serviceConnection);
                            ((AchievementResponse) owner).bound = false;
                            ((AchievementResponse) owner).service = null;
                            ((AchievementResponse) owner).serviceConnection = null;
                        }
                        ((AchievementResponse) owner).resetState();
                    }
                }
                return;
            default:
                AchievementResponse connection = (AchievementResponse) ((FindLessonRequest) owner).connection;
                connection.logger.log("unlinkToDeath");
                // Requires connection.service to be non-null. After unlinking, the death recipient
                // is no longer notified and the connection is marked unbound.
                connection.service.asBinder().unlinkToDeath(connection.deathRecipient, 0);
                connection.service = null;
                connection.bound = false;
                return;
        }
    }
}
