package valvovia

/**
 * Base of the playback statistics events (live watch, error, button pressed); the analytics
 * layer sends each one as its own parameter set.
 */
abstract class BaseEvent
