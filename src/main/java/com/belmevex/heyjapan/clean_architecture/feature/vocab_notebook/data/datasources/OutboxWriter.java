/*
 * Contract for queuing an outbox record from a client record id, a timestamp and a JSON payload;
 * tryEnqueue reports the outcome as a boolean.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources;

public interface OutboxWriter {
    void enqueue(String clientRecordId, long timestamp, String payloadJson);

    boolean tryEnqueue(String clientRecordId, long timestamp, String payloadJson);
}
