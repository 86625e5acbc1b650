package com.belmevex.heyjapan.activity;

import androidx.lifecycle.Observer;

import com.belmevex.heyjapan.model.Event;

import java.util.function.Consumer;

/**
 * getContentIfNotHandled passes each event's content to the consumer once. Null events and null
 * content are skipped. Kind 0 carries String content; other kinds pass their content on as it is
 * (its type only matters to the consumer).
 */
public final class EventConsumerObserver implements Observer {
    public final int kind;
    public final Consumer consumer;

    public EventConsumerObserver(Consumer consumer, int kind) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Event<String> event = (Event) obj;
                if (event != null) {
                    String contentIfNotHandled = event.getContentIfNotHandled();
                    if (contentIfNotHandled != null) {
                        consumer.accept(contentIfNotHandled);
                    }
                }
                return;
            default:
                Event<Object> event2 = (Event) obj;
                if (event2 != null) {
                    Object contentIfNotHandled2 = event2.getContentIfNotHandled();
                    if (contentIfNotHandled2 != null) {
                        consumer.accept(contentIfNotHandled2);
                    }
                }
                return;
        }
    }
}
