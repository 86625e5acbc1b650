/*
 * Refreshes the owning TestModeDialog's UI when handed a new value. index only decides whether the
 * argument is cast to FakeSaleDraft (0) or FakeSaleBoard (any other value); the cast value is not
 * used otherwise.
 */
package app.ads.factory;

import kotlin.Unit;
import app.sale2.FakeSaleDraft;
import app.sale2.FakeSaleBoard;

public final class ResultHandler implements kotlin.jvm.functions.Function1<Object, Unit> {
    public final int index;
    public final TestModeDialog owner;

    public ResultHandler(TestModeDialog testModeDialog, int i) {
        this.index = i;
        this.owner = testModeDialog;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.index) {
            case 0:
                // An argument of another type throws ClassCastException before updateUi runs; null
                // passes the cast.
                FakeSaleDraft fakeSaleDraft = (FakeSaleDraft) obj;
                this.owner.updateUi();
                return Unit.INSTANCE;
            default:
                FakeSaleBoard saleUpdate = (FakeSaleBoard) obj;
                this.owner.updateUi();
                return Unit.INSTANCE;
        }
    }
}
