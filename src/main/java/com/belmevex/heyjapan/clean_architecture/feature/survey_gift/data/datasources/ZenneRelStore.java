/*
 * Holds a single ReminderRepositoryHolder as its backend and adds no behaviour of its own.
 */
package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources;

import app.purchase2.ReminderRepositoryHolder;

public final class ZenneRelStore {
    public final ReminderRepositoryHolder backend;

    public ZenneRelStore(ReminderRepositoryHolder backend) {
        this.backend = backend;
    }
}
