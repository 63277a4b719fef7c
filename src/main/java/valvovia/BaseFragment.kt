package valvovia

/**
 * The app's screen base: a fragment inflating [contentLayoutId] that can show and hide the shared
 * loading indicator (see [BaseLoadingFragment]).
 */
abstract class BaseFragment(contentLayoutId: Int) : BaseLoadingFragment(contentLayoutId)
