package dravovex;

import core.UnitResult;

import datasource.ListenDataSource;

import functions.NoArgFunction;

import lessonmodel.QuestionMeta;

import maps.ParamMapBuilder;

import repository.ListenRepository;

import strings.StringChecks;

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity;

/**
 * Callback dispatcher for the questions screen. Ids 4 and above, and any id not listed, all go
 * through the close-request path.
 */
public final class LessonQuestionsAction implements NoArgFunction {
    public final int actionId;
    public final DravoVexQuestionsActivity activity;

    public LessonQuestionsAction(DravoVexQuestionsActivity dravoVexQuestionsActivity, int i) {
        this.actionId = i;
        this.activity = dravoVexQuestionsActivity;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        UnitResult unit = UnitResult.INSTANCE;
        int i = this.actionId;
        DravoVexQuestionsActivity dravoVexQuestionsActivity = this.activity;
        switch (i) {
            // Finishes the activity directly, skipping the close-request path used by ids 4 and
            // above.
            case 0: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.finish();
                return unit;
            }
            case 1: {
                // Parameters describing the current question; blank values are skipped
                int stable = DravoVexQuestionsActivity.$stable;
                // With no current question, only course_id can be added and the other three keys
                // are left out.
                QuestionMeta question = dravoVexQuestionsActivity.getViewModel().getCurrentQuestion();
                String courseId = dravoVexQuestionsActivity.getLessonInfo().courseId;
                String kind = null;
                String questionId;
                if (question != null) {
                    questionId = question.questionId;
                } else {
                    questionId = null;
                }
                Number number;
                if (question != null) {
                    number = question.number;
                } else {
                    number = null;
                }
                String rawKind;
                if (question != null) {
                    rawKind = question.kind;
                } else {
                    rawKind = null;
                }
                ParamMapBuilder params = new ParamMapBuilder();
                // Each key is added only when it has a value, so an absent field is missing from
                // the map rather than mapped to null.
                if (courseId != null) {
                    if (StringChecks.isBlank(courseId)) {
                        courseId = null;
                    }
                    if (courseId != null) {
                        params.put("course_id", courseId);
                    }
                }
                if (questionId != null) {
                    if (StringChecks.isBlank(questionId)) {
                        questionId = null;
                    }
                    if (questionId != null) {
                        params.put("question_id", questionId);
                    }
                }
                // The number is converted with intValue, so 3.7 is sent as 3.
                if (number != null) {
                    params.put("q", number.intValue());
                }
                // kind starts as null and is set only when the raw value is not blank.
                if (rawKind != null) {
                    if (!StringChecks.isBlank(rawKind)) {
                        kind = rawKind;
                    }
                    if (kind != null) {
                        params.put("kind", kind);
                    }
                }
                // This branch returns the built map, while every other branch returns the unit
                // result.
                return params.build();
            }
            case 2: {
                // Remember when the listen prompt was hidden
                int stable = DravoVexQuestionsActivity.$stable;
                ListenDataSource dataSource = (ListenDataSource) ((ListenRepository) dravoVexQuestionsActivity.getViewModel().listenSettings.delegate).dataSource;
                // Wall-clock time, so a change to the device clock shifts the stored hide time.
                long currentTimeMillis = System.currentTimeMillis();
                // The value comes before the key in this putLong call. The time is saved before
                // the prompt is hidden, so it is already stored if hiding throws.
                dataSource.prefs.putLong(currentTimeMillis, "time_hide_listen_active");
                dravoVexQuestionsActivity.hideListenPrompt();
                return unit;
            }
            case 3: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.getViewModel().onContinueClicked();
                return unit;
            }
            case 4: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.onCloseRequested();
                return unit;
            }
            case 5: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.onCloseRequested();
                return unit;
            }
            case 6: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.onCloseRequested();
                return unit;
            }
            default: {
                int stable = DravoVexQuestionsActivity.$stable;
                dravoVexQuestionsActivity.onCloseRequested();
                return unit;
            }
        }
    }
}
