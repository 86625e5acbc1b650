package app.reminder

import androidx.core.os.bundleOf
import vocabnavigation.AddToCollectionRoute
import vocabnavigation.AddWordsRoute
import vocabnavigation.CollectionRoute
import vocabnavigation.CollectionsRoute
import vocabnavigation.CourseRoute
import vocabnavigation.CoursesRoute
import vocabnavigation.CreateCollectionRoute
import vocabnavigation.FavoritesRoute
import vocabnavigation.GroupRoute
import vocabnavigation.JlptRoute
import vocabnavigation.JlptUnitsRoute
import vocabnavigation.PracticeRoute
import vocabnavigation.StatusRoute
import vocabnavigation.TopicUnitsRoute
import vocabnavigation.TopicsRoute
import vocabnavigation.BelmeRiaRoute
import vocabnavigation.VocabularyRoute
import vocabscreens.AddWordsFragment
import vocabscreens.CollectionDetailFragment
import vocabscreens.CollectionsFragment
import vocabscreens.CourseDetailFragment
import vocabscreens.CoursesFragment
import vocabscreens.CreateCollectionFragment
import vocabscreens.FavoritesFragment
import vocabscreens.GroupWordsFragment
import vocabscreens.JlptFragment
import vocabscreens.PracticeFragment
import vocabscreens.StatusFragment
import vocabscreens.TopicsFragment
import vocabscreens.UnitsFragment
import vocabscreens.VocabularyDetailFragment

/**
 * Moved from [BelmeRiaCallbackDispatcher] id 21 (nothing in the tree creates it): the notebook route-to-fragment factory on vocabnavigation.*Route and vocabscreens.*Fragment (in no file); the tree's live factory is app.fetch.BelmeRiaFragmentFactory, which holds these lines mended onto the tree's Destination classes.
 * The lines stand as they stood there; the bound receiver and the id are constructor parameters.
 */
class NotebookRouteFragmentCallback(private val boundReceiver: Any?, private val functionId: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (functionId) {
            21 -> {
                // Builds the fragment for the route with its arguments. AddToCollectionRoute and
                // AddWordsRoute share AddWordsFragment and differ only in arguments. Nullable
                // values such as variant, openUnitId and preselect are stored as null.
                when (val route = p1 as BelmeRiaRoute) {
                    is StatusRoute -> StatusFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_status_variant" to route.variant?.name)
                    }
                    is GroupRoute -> GroupWordsFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_group" to route.group.key)
                    }
                    is VocabularyRoute -> VocabularyDetailFragment().apply {
                        val args = buildList<Pair<String, Any?>> {
                            add("arg_vocab_notebook_vocabulary_id" to route.vocabularyId)
                            // The read-only key is left out entirely when readOnly is false.
                            if (route.readOnly) {
                                add("arg_vocab_notebook_read_only" to true)
                            }
                        }.toTypedArray()
                        arguments = bundleOf(*args)
                    }
                    CollectionsRoute -> CollectionsFragment()
                    CreateCollectionRoute -> CreateCollectionFragment()
                    is CollectionRoute -> CollectionDetailFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_collection_id" to route.collectionId,
                            "arg_vocab_notebook_collection_name" to route.name,
                        )
                    }
                    is AddToCollectionRoute -> AddWordsFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_collection_id" to route.collectionId,
                            "arg_vocab_notebook_collection_name" to route.name,
                        )
                    }
                    is AddWordsRoute -> AddWordsFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_add_words_favorite_default" to route.favoriteDefault)
                    }
                    FavoritesRoute -> FavoritesFragment()
                    TopicsRoute -> TopicsFragment()
                    is TopicUnitsRoute -> UnitsFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_units_source_type" to "topic",
                            "arg_vocab_notebook_units_source_id" to route.sourceId,
                            "arg_vocab_notebook_units_title" to route.title,
                            "arg_vocab_notebook_units_open_unit_id" to route.openUnitId,
                        )
                    }
                    JlptRoute -> JlptFragment()
                    is JlptUnitsRoute -> UnitsFragment().apply {
                        // The level key serves as both the source id and the title.
                        val levelKey = route.level.key
                        arguments = bundleOf(
                            "arg_vocab_notebook_units_source_type" to "jlpt",
                            "arg_vocab_notebook_units_source_id" to levelKey,
                            "arg_vocab_notebook_units_title" to levelKey,
                            "arg_vocab_notebook_units_open_unit_id" to route.openUnitId,
                        )
                    }
                    CoursesRoute -> CoursesFragment()
                    is CourseRoute -> CourseDetailFragment().apply {
                        arguments = bundleOf(
                            "arg_vocab_notebook_course_id" to route.courseId,
                            "arg_vocab_notebook_course_name" to route.courseName,
                            "arg_vocab_notebook_course_open_lesson_id" to route.openLessonId,
                        )
                    }
                    is PracticeRoute -> PracticeFragment().apply {
                        arguments = bundleOf("arg_vocab_notebook_practice_preselect" to route.preselect?.key)
                    }
                }
            }
            else -> throw IllegalArgumentException("functionId $functionId")
        }
    }
}
