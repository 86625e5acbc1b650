/*
 * Resume state for VocabMigrationRunner.migrateItems, which keeps the key, the current batch list
 * and the import request across suspensions. Each resume re-enters migrateItems with this object.
 */
package app.vocab.notebook2;

import java.util.List;
import app.belmeria.BelmeRiaMigrationImportRequestDto;

public final class VocabSuspendContinuationDd extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String key;
    public List currentBatch;
    public BelmeRiaMigrationImportRequestDto request;
    public Object result;
    public int label;
    public final VocabMigrationRunner repository;

    public VocabSuspendContinuationDd(VocabMigrationRunner repository, kotlin.coroutines.jvm.internal.ContinuationImpl flow) {
        super(flow);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object _result) {
        this.result = _result;
        // Flag that this call resumes the suspended state machine.
        this.label = this.label | 0x80000000;
        // Both data arguments are null, and whatever migrateItems returns, including the suspended
        // marker, is returned as is.
        return this.repository.migrateItems(null, null, this);
    }
}
