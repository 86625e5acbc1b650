/*
 * Formats a signed millisecond span as its two largest whole units and drops any remainder below
 * one second.
 */
package app.blackfriday4;

import svg.util.SvgUtils;

/**
 * Signed duration as its two largest units: +4d12h / +3h20m / +25m10s / +9s.
 */
public final class DurationFormatter {
    public static final DurationFormatter INSTANCE = new DurationFormatter();

    public static String format(long ms) {
        // Zero takes the plus sign, so 0 ms formats as +0s, and so does 999 ms.
        String sign = ms < 0 ? "-" : "+";
        long total = Math.abs(ms) / 1000L;

        long days = total / 86400;
        long remainderDays = total % 86400;
        long hours = remainderDays / 3600;
        long remainderHours = remainderDays % 3600;
        long minutes = remainderHours / 60;
        long seconds = remainderHours % 60;

        // Example: 90061000 ms is 90061 s, which is 1 day with 3661 s left, i.e. 1 h, 1 m, 1 s.
        // The body is therefore 1d1h and the result is +1d1h.
        String body = days > 0 ? (days + "d" + hours + "h") : (hours > 0 ? (hours + "h" + minutes + "m") : (minutes > 0 ? (minutes + "m" + seconds + "s") : (seconds + "s")));
        return SvgUtils.concatTwo(sign, body);
    }
}
