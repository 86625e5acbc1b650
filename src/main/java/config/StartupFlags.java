package config;

/** Flags the startup tasks set (InitTask 2 marks the start as done). */
public final class StartupFlags {
    private StartupFlags() {}

    public static volatile boolean ready;
}
