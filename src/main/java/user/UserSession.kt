package user

/**
 * The signed-in user's session as the lesson complete screen holds it (LessonCompleteFragment.userSession);
 * no member of it is read there.
 */
class UserSession
