/*
 * Picks a random remote notification text for a type code: 1 maps to the welcome list, 2 to
 * hour_12, 3 to hour_24 and 4 to hour_36, each fetched through NuNotifyHelper. The chosen entry
 * comes back as a two-element array holding the title, then the description.
 */
package notification;

import android.content.Context;

import com.belmevex.heyjapan.model.remote_config.NUNotifyObject;
import com.belmevex.heyjapan.utils.instance.NuNotifyHelper;

import java.util.List;
import java.util.Random;

public abstract class NotificationPicker {

    /**
     * Returns null for any other type code and whenever the fetched list is null or empty, so
     * callers must check before indexing the result.
     */
    public static String[] pickNotification(int type, Context context) {
        switch (type) {
            case 1:
                List<NUNotifyObject.Notify> welcome = NuNotifyHelper.getNuNotifyList("welcome");
                // The emptiness check matters because Random.nextInt(0) throws
                // IllegalArgumentException. With three entries, nextInt(3) yields 0, 1 or 2, each
                // a valid index.
                if (welcome != null && !welcome.isEmpty()) {
                    NUNotifyObject.Notify notify = welcome.get(new Random().nextInt(welcome.size()));
                    return new String[]{notify.getTitle(), notify.getDescription()};
                }
                return null;

            case 2:
                List<NUNotifyObject.Notify> hour12 = NuNotifyHelper.getNuNotifyList("hour_12");
                if (hour12 != null && !hour12.isEmpty()) {
                    NUNotifyObject.Notify notify = hour12.get(new Random().nextInt(hour12.size()));
                    return new String[]{notify.getTitle(), notify.getDescription()};
                }
                return null;

            case 3:
                List<NUNotifyObject.Notify> hour24 = NuNotifyHelper.getNuNotifyList("hour_24");
                if (hour24 != null && !hour24.isEmpty()) {
                    NUNotifyObject.Notify notify = hour24.get(new Random().nextInt(hour24.size()));
                    return new String[]{notify.getTitle(), notify.getDescription()};
                }
                return null;

            case 4:
                List<NUNotifyObject.Notify> hour36 = NuNotifyHelper.getNuNotifyList("hour_36");
                if (hour36 != null && !hour36.isEmpty()) {
                    NUNotifyObject.Notify notify = hour36.get(new Random().nextInt(hour36.size()));
                    return new String[]{notify.getTitle(), notify.getDescription()};
                }
                return null;

            default:
                return null;
        }
    }
}
