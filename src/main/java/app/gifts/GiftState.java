package app.gifts;

/**
 * Marker with no members; ActiveState and ExpiredState implement it, and Idle (no stored gift
 * state). StepGift is the kind of a gift a claim can hold.
 */
public interface GiftState {

    /** No gift state stored, or what is stored cannot be read. */
    final class Idle implements GiftState {
        public static final Idle INSTANCE = new Idle();

        private Idle() {
        }

        @Override
        public String toString() {
            return "Idle";
        }
    }

    /** A gift kind, stored and sent under its key. */
    enum StepGift {
        REALTIME_NOTICE("realtime_notice");

        public final String key;

        StepGift(String key) {
            this.key = key;
        }

        /** The kind stored under key, or null for a null or unknown key. */
        public static StepGift fromKey(String key) {
            if (key == null) {
                return null;
            }
            for (StepGift gift : values()) {
                if (gift.key.equals(key)) {
                    return gift;
                }
            }
            return null;
        }
    }
}
