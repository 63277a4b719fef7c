package auth

/** The sign-in flow's controller state: which scenario the user is in. */
object AuthStateController {
    /** A new account being registered, or an existing one signing in. */
    enum class ScenarioType { AUTHORIZATION, REGISTRATION }
}
