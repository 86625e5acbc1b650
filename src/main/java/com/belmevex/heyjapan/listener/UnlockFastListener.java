package com.belmevex.heyjapan.listener;

public interface UnlockFastListener {
    void execute(int amount, boolean isMain, String id, String key_id, int version);
}
