package options

/** How an activity is started (its animations): the library's options. */
typealias StartOptions = androidx.core.app.ActivityOptionsCompat
