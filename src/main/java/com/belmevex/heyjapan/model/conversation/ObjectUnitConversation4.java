package com.belmevex.heyjapan.model.conversation;

/**
 * One learning step of a conversation topic, as DetailUnitConversationActivity lists it: type 0 is
 * the theory, 1 the practice with subtitles and any other type the practice without them.
 */
public class ObjectUnitConversation4 {
    private final int type;
    private final String name;

    public ObjectUnitConversation4(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
