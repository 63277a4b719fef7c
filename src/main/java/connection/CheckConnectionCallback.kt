package connection

/** Listener handed to CheckConnectionInterceptor for connection state changes. */
interface CheckConnectionCallback
