/*
 * Click listener for StudyDurationDialog. Level 0 selects the 15-minute interval and any other
 * level selects until-lesson-end. Both branches then call updateDurationSelection.
 */
package app.practice;

import android.view.View;

import app.pronunciation2.IntervalOption;

public final class IntervalClickListener implements View.OnClickListener {

    public final int level;
    public final StudyDurationDialog owner;

    public IntervalClickListener(StudyDurationDialog owner, int level) {
        this.level = level;
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        switch (level) {
            case 0:
                // The duration is stored before updateDurationSelection runs, so the update sees
                // the new value.
                owner.setSelectedDuration(IntervalOption.FOR_15_MIN);
                owner.updateDurationSelection();
                return;
            default:
                owner.setSelectedDuration(IntervalOption.UNTIL_LESSON_END);
                owner.updateDurationSelection();
                return;
        }
    }

}
