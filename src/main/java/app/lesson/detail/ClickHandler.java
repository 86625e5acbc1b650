/*
 * Routes a view click to one of the binder navigator's callbacks by selector: 0 runs the primary
 * action, 1 the secondary action, 2 selects the PRONUNCIATION tab, and any other value selects the
 * PITCH tab. The clicked view is ignored. Each callback is fetched from the navigator when the
 * click happens and cast to Function0 or Function1, so it must be of that type.
 */
package app.lesson.detail;

import android.view.View;

import app.pronunciation.DetailTab;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickHandler implements View.OnClickListener {
    public final int $r8$classId;
    public final PronunciationViewBinder f$0;

    public ClickHandler(final PronunciationViewBinder f$0, final int $r8$classId) {
        this.$r8$classId = $r8$classId;
        this.f$0 = f$0;
    }

    @Override
    public final void onClick(View view) {
        switch (this.$r8$classId) {
            case 0:
                ((Function0) this.f$0.navigator.getOnPrimaryAction()).invoke();
                break;
            case 1:
                ((Function0) this.f$0.navigator.getOnSecondaryAction()).invoke();
                break;
            case 2:
                ((Function1) this.f$0.navigator.getOnTabSelected()).invoke(DetailTab.PRONUNCIATION);
                break;
            default:
                ((Function1) this.f$0.navigator.getOnTabSelected()).invoke(DetailTab.PITCH);
        }
    }
}
