package app.course.selection

import app.ads3.CommonUtils
import app.alphabet.AlphabetRepository
import app.coroutine.state.ApiResult
import app.coroutine.state.IdleState
import app.course.model.Course
import app.course.model.CourseDetail
import app.course.model.CourseSelected
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.TaggedDelegate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Course-selection role of the data-source TaggedDelegate (CourseSelectViewModel.repository, over the
 * course repository): the detail of [course] at the sub-level of [selected], in one page holding all
 * its lessons. It emits IdleState while the request runs, then the request's result.
 */
fun TaggedDelegate.createBralaLio(course: Course, selected: CourseSelected): Flow<ApiResult<CourseDetail>> = flow {
    emit(IdleState())
    val repository = delegate as AlphabetRepository
    emit(
        repository.fetchCourseDetail(
            1,
            course.lessonTotal ?: 0,
            course.courseId.orEmpty(),
            CommonUtils.levelName(selected.subLevelId),
        )
    )
}
