package app.lanmelix.chat;

import app.chat.ChatContentType;
import chat.ChatMode;

// Ordinal lookup tables for switches over the chat enums.
public abstract class ModeSwitchMapHolder {

    /**
     * Indexed by ChatMode ordinal. Entries are 1-based case numbers, and 0 means the constant has
     * no case.
     */
    public static final int[] $SwitchMap$chat$ChatMode;

    static {
        int[] modeMap = new int[ChatMode.values().length];
        // Each write is guarded by NoSuchFieldError, so a constant missing at run time leaves a 0
        // entry instead of failing class initialisation.
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChatMode mode = ChatMode.STANDARD;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$ChatMode = modeMap;
        // The content-type table is built but not kept.
        int[] contentTypeMap = new int[ChatContentType.values().length];
        try {
            contentTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChatContentType type = ChatContentType.SENSITIVE;
            contentTypeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ChatContentType type = ChatContentType.SENSITIVE;
            contentTypeMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ChatContentType type = ChatContentType.SENSITIVE;
            contentTypeMap[1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
