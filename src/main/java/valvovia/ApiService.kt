package valvovia

/**
 * A store or source handed to its users under this common type (UserDataStore is one); the users
 * cast it to the class they need.
 */
interface ApiService
