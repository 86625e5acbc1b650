package dravovex;

import core.UnitResult;

import datasource.ListenDataSource;

import lessonmodel.QuestionMeta;

import maps.ParamMapBuilder;

import repository.ListenRepository;

import strings.StringChecks;

import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity;

/**
 * Moved from dravovex.LessonQuestionsAction ids 1 and 2: id 1 built the analytics parameters of the
 * current question (course_id, question_id, q, kind; blank values left out) and returned the map;
 * id 2 stored the time the listen prompt was hidden and hid it. Nothing in the tree creates
 * LessonQuestionsAction with 1 or 2. The lines are as they stood there.
 */
public final class LessonQuestionsMovedActions {
    public static Object invoke(int i, DravoVexQuestionsActivity dravoVexQuestionsActivity) {
        UnitResult unit = UnitResult.INSTANCE;
        switch (i) {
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
        }
        return unit;
    }
}
