package app.session3;

import app.course.model.Course;
import app.crashreport.ReportController;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Resume frame for ReportController.loadLessonTitles; its lists, sets, names and counters keep
 * the method's locals across suspension points.
 */
public final class ExportContinuation extends ContinuationImpl {

    public ReportController store;
    public boolean flag;
    public Set names;
    public String header;
    public List rows;
    public ArrayList columns;
    public Course config;
    public int label;
    public String fileName;
    public int count;
    public Object result;
    public Set keys;
    public ArrayList lines;
    public ArrayList extras;
    public String path;
    public final ReportController reportController;

    public ExportContinuation(ReportController reportController, ContinuationImpl continuation2) {
        super(continuation2);
        this.reportController = reportController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so loadLessonTitles continues from the saved label.
        this.label |= Integer.MIN_VALUE;
        return this.reportController.loadLessonTitles(null, this);
    }
}
