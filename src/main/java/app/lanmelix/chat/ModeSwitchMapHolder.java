package app.lanmelix.chat;

import chat.ChatErrorType;
import app.lanmelix.model.LanmelixAiMode;

// Ordinal lookup tables for switches over the chat enums.
public abstract class ModeSwitchMapHolder {

    /**
     * Indexed by LanmelixAiMode ordinal. Entries are 1-based case numbers, and 0 means the constant has
     * no case.
     */
    public static final int[] $SwitchMap$chat$ChatMode;

    static {
        int[] modeMap = new int[LanmelixAiMode.values().length];
        // Each write is guarded by NoSuchFieldError, so a constant missing at run time leaves a 0
        // entry instead of failing class initialisation.
        try {
            modeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LanmelixAiMode mode = LanmelixAiMode.STANDARD;
            modeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$ChatMode = modeMap;
        // The content-type table is built but not kept.
        int[] contentTypeMap = new int[ChatErrorType.values().length];
        try {
            contentTypeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ChatErrorType type = ChatErrorType.SENSITIVE;
            contentTypeMap[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ChatErrorType type = ChatErrorType.SENSITIVE;
            contentTypeMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ChatErrorType type = ChatErrorType.SENSITIVE;
            contentTypeMap[1] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
