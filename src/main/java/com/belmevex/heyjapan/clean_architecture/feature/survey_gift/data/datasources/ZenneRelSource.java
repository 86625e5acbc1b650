package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources;

import app.gifts.GiftState;

/**
 * Where the survey gift state is kept: load it back, or save a new one.
 */
public interface ZenneRelSource {
    GiftState loadState();

    void saveState(GiftState state);
}
