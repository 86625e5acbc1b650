package app.iap.bank;

public abstract class WhitespacePatterns {
    /**
     * Built once when the class loads and shared by every caller.
     */
    public static final Yo.q_2 WHITESPACE = new Yo.q_2("\\s");
}
