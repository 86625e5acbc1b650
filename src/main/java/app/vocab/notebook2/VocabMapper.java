/*
 * Maps a BelmeRiaCollectionListDto to the result of CollectionRepository.withoutItem for that list
 * and the converted request; the repository and the request are both fixed at construction.
 */
package app.vocab.notebook2;

import app.helpers.AppUtils;
import syrevel.BelmeRiaCollection;
import app.belmeria.BelmeRiaCollectionDto;
import app.belmeria.BelmeRiaCollectionListDto;

public final class VocabMapper implements Po.Function1 {
    public final int mode;
    public final CollectionRepository repository;
    public final BelmeRiaCollection request;

    public VocabMapper(CollectionRepository repository, BelmeRiaCollection request, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.request = request;
    }

    @Override
    public final Object invoke(Object value) {
        int mode = this.mode;
        // A non-null value of any other type throws ClassCastException here, while null passes the
        // cast.
        BelmeRiaCollectionListDto list = (BelmeRiaCollectionListDto) value;
        // mode only selects a branch: 0 and every other value reach the same withoutItem call.
        switch (mode) {
            case 0: {
                BelmeRiaCollectionDto collection = AppUtils.toDtoModel(this.request);
                return CollectionRepository.withoutItem(this.repository, list, collection);
            }
            default: {
                BelmeRiaCollectionDto collection = AppUtils.toDtoModel(this.request);
                return CollectionRepository.withoutItem(this.repository, list, collection);
            }
        }
    }
}
