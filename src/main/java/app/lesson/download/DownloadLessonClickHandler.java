/*
 * Dialog listener that, on confirmation, starts downloading one lesson through the LessonFragment
 * held by the adapter, while dismiss and cancel do nothing.
 */
package app.lesson.download;

import ui.LifecycleListener;

import com.belmevex.heyjapan.adapter.exam.DowloadLessonAdapter$MyViewHolder;
import com.belmevex.heyjapan.adapter.exam.DownloadLessonAdapter;
import com.belmevex.heyjapan.fragment.LessonFragment;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;

public final class DownloadLessonClickHandler implements LifecycleListener {
   public final int position;
   public final LessonListJSONObject.Lesson lesson;
   public final DownloadLessonAdapter adapter;

   public DownloadLessonClickHandler(int position, DowloadLessonAdapter$MyViewHolder holder, DownloadLessonAdapter adapter, LessonListJSONObject.Lesson lesson) {
      this.adapter = adapter;
      this.position = position;
      this.lesson = lesson;
   }

   @Override
   public final void onDismiss() {
   }

   @Override
   public final void onCancel() {
   }

   @Override
   public final void onConfirm() {
      // The fragment is read from the adapter at confirm time, not at construction, so it is
      // whichever fragment the adapter holds then.
      LessonFragment fragment = this.adapter.fragment;
      LessonListJSONObject.Lesson lesson = this.lesson;
      String id = lesson.getId();
      lesson.getLinkData();
      // The position is the one captured when this handler was built, so it refers to the row as
      // it was when the dialog was created.
      fragment.downloadLesson(this.position, 1, id);
   }
}
