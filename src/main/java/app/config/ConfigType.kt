package app.config

/**
 * A configuration handle the course-selection, home-learning and alphabet-lesson view models
 * receive through their constructors; none of them reads a member of it.
 */
class ConfigType @javax.inject.Inject constructor()
