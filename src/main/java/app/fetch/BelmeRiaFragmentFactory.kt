package app.fetch

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import vocab.notebook.ui.BelmeRiaCollectionFragment as CollectionsFragment
import vocab.notebook.ui.BelmeRiaDetailFragment as VocabularyDetailFragment
import vocab.notebook.ui.BelmeRiaFavoritesFragment as FavoritesFragment
import vocab.notebook.ui.BelmeRiaFragment2 as TopicsFragment
import vocab.notebook.ui.BelmeRiaFragment4 as DeletedWordsFragment
import vocab.notebook.ui.BelmeRiaFragment6 as CollectionDetailFragment
import vocab.notebook.ui.BelmeRiaFragment7 as GroupWordsFragment
import vocab.notebook.ui.BelmeRiaFragment8 as StatusFragment
import vocab.notebook.ui.BelmeRiaUnitsFragment as UnitsFragment
import vocab.notebook.ui.UnitListFragment as CourseDetailFragment

/**
 * The notebook's destination-to-fragment factory: app.reminder.BelmeRiaCallbackDispatcher's id 21 (the
 * notebook route-to-fragment factory of the first commit, written there against route classes and
 * screen names of another version), on the tree's [Destination]s and the notebook screens that read
 * the same argument keys (the alias imports give each screen the name the factory used).
 */
object BelmeRiaFragmentFactory {

    fun create(p1: Destination): Fragment =
                // Builds the fragment for the route with its arguments. AddToCollectionRoute and
                // AddWordsRoute share AddWordsFragment and differ only in arguments. Nullable
                // values such as variant, openUnitId and preselect are stored as null.
                when (val route = p1) {
                    is Status -> StatusFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_status_variant" to route.variant?.name)
                    }
                    is WordList -> GroupWordsFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_group" to route.group.key)
                    }
                    is WordDetail -> VocabularyDetailFragment().apply {
                        val args = buildList<Pair<String, Any?>> {
                            add("arg_vocab_notebook_vocabulary_id" to route.vocabularyId)
                            // The read-only key is left out entirely when readOnly is false.
                            if (route.readOnly) {
                                add("arg_vocab_notebook_read_only" to true)
                            }
                        }.toTypedArray()
                        arguments = bundleOf(*args)
                    }
                    Collections -> CollectionsFragment()
                    is CollectionDetail -> CollectionDetailFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_collection_id" to route.collectionId,
                            "arg_vocab_notebook_collection_name" to route.name,
                        )
                    }
                    Favorites -> FavoritesFragment()
                    Topics -> TopicsFragment()
                    is TopicDetail -> UnitsFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_units_source_type" to "topic",
                            "arg_vocab_notebook_units_source_id" to route.topicId,
                            "arg_vocab_notebook_units_title" to route.name,
                            "arg_vocab_notebook_units_open_unit_id" to route.openUnitId,
                        )
                    }
                    is JlptDetail -> UnitsFragment().apply {
                        // The level key serves as both the source id and the title.
                        val levelKey = route.level.key
                        arguments = bundleOf(
                            "arg_vocab_notebook_units_source_type" to "jlpt",
                            "arg_vocab_notebook_units_source_id" to levelKey,
                            "arg_vocab_notebook_units_title" to levelKey,
                            "arg_vocab_notebook_units_open_unit_id" to route.openUnitId,
                        )
                    }
                    is CourseDetail -> CourseDetailFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_course_id" to route.courseId,
                            "arg_vocab_notebook_course_name" to route.name,
                            "arg_vocab_notebook_course_open_lesson_id" to route.openLessonId,
                        )
                    }
                    DeletedWords -> DeletedWordsFragment()
                    // The factory's AddWordsFragment, JlptFragment, CoursesFragment and PracticeFragment are
                    // in no file of this tree (the JLPT and practice screens here, VocabSourceNoteFragment and
                    // BelmeRiaFragment3, take their view model from such a parent), so these have no screen.
                    is AddWords, is Dictionary, Jlpt, Courses, is PracticeSource ->
                        throw IllegalArgumentException("No notebook screen for ${route.tag()}")
                }
}
