package valvovia

/** The signed-in user's session as the player screens hold it. */
interface UserSession
