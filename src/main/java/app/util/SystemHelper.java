/*
 * Static helpers over platform APIs: notification channels and their descriptions, audio-focus
 * requests, a short vibration, a timestamp formatter, canvas clip-out and precise media seeking.
 * Each channel builder returns a new channel that is not yet registered. The description and DND
 * setters are applied to it separately. Every channel here is created at importance 4,
 * NotificationManager.IMPORTANCE_HIGH.
 */
package app.util;

import app.audio.ducking.DuckingRegistry;

import android.app.NotificationChannel;

public abstract class SystemHelper {
    public static NotificationChannel urgentChannel() {
        // Channel ids are fixed strings; for these first three channels the names and descriptions
        // are fixed Vietnamese text shown to the user.
        return new NotificationChannel("urgent_reminders", "Nhắc nhở quan trọng", 4);
    }

    public static void setUrgentDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Thông báo cần chú ý ngay lập tức");
    }

    public static void enableBypassDnd(NotificationChannel notificationChannel) {
        notificationChannel.setBypassDnd(true);
    }

    public static NotificationChannel normalChannel() {
        return new NotificationChannel("normal_reminders", "Nhắc nhở thông thường", 4);
    }

    public static void setNormalDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Thông báo và nhắc nhở thông thường");
    }

    public static NotificationChannel lowPriorityChannel() {
        return new NotificationChannel("low_priority", "Mẹo & Thông tin", 4);
    }

    public static void setLowPriorityDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Mẹo hữu ích và thông tin");
    }

    /**
     * The id platinum_expiry is fixed; the caller supplies the user-visible name.
     */
    public static NotificationChannel quasaLiaChannel(String str) {
        return new NotificationChannel("platinum_expiry", str, 4);
    }

    /**
     * The black friday push channel; as for the expiry channel, the id is fixed and the
     * user-visible name comes from the caller.
     */
    public static NotificationChannel blackFridayChannel(String str) {
        return new NotificationChannel("event_black_friday", str, 4);
    }

    /**
     * The vocab notebook review reminder channel; the id is the one the reminder notifications
     * are built on, and the user-visible name comes from the caller.
     */
    public static NotificationChannel createReminderChannel(String str) {
        return new NotificationChannel("vocab_notebook_reminders", str, 4);
    }

    /**
     * The streak reminder channel; the id is the one the streak notifications are built on, and
     * the user-visible name comes from the caller.
     */
    public static NotificationChannel streakChannel(String str) {
        return new NotificationChannel("streak_reminders", str, 4);
    }

    /**
     * Pairs with setCustomSoundDescription; both the id notification_channel and the English name
     * are fixed.
     */
    public static NotificationChannel reminderChannel() {
        return new NotificationChannel("notification_channel", "Reminder Notifications", 4);
    }

    public static void setCustomSoundDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Channel with custom sound");
    }

    public static void proguardReserved() {
    }

    /**
     * Requests transient focus that lets other audio keep playing at a lower volume.
     */
    public static android.media.AudioFocusRequest.Builder newAudioFocusBuilder() { return new android.media.AudioFocusRequest.Builder(android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK); }

    /**
     * All focus changes go to the shared DuckingRegistry.INSTANCE listener.
     */
    public static android.media.AudioFocusRequest.Builder setFocusListener(android.media.AudioFocusRequest.Builder b) { return b.setOnAudioFocusChangeListener(DuckingRegistry.INSTANCE); }

    /**
     * With this set, the system does not lower the volume itself on a duck; the listener gets
     * AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK and must react.
     */
    public static android.media.AudioFocusRequest.Builder pauseWhenDucked(android.media.AudioFocusRequest.Builder b) { return b.setWillPauseWhenDucked(true); }

    /**
     * One 30 ms pulse at the device's default strength.
     */
    public static android.os.VibrationEffect shortVibration() { return android.os.VibrationEffect.createOneShot(30, android.os.VibrationEffect.DEFAULT_AMPLITUDE); }

    /**
     * Local timestamp with milliseconds and offset; XXX prints Z at zero offset and otherwise a
     * form such as +07:00.
     */
    public static java.time.format.DateTimeFormatter dateFormatter() { return java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"); }

    /**
     * Removes the path's area from the clip, so later drawing skips it; this needs API 26.
     */
    public static void clipPath(android.graphics.Canvas c, android.graphics.Path p) { c.clipOutPath(p); }

    /**
     * Needs the same request object that was passed when focus was requested.
     */
    public static void abandonFocus(android.media.AudioManager am, android.media.AudioFocusRequest req) { am.abandonAudioFocusRequest(req); }

    /**
     * pos is in milliseconds; SEEK_CLOSEST lands on the nearest frame even when it is not a sync
     * frame, at some cost in speed.
     */
    public static void seekPlayer(android.media.MediaPlayer p, long pos) { p.seekTo(pos, android.media.MediaPlayer.SEEK_CLOSEST); }
}
