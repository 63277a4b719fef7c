package valvovia

/**
 * What [PreferredTracksViewModel] (the preferred-track view model of Koin's `PREFERRED_TRACK_PROVIDERS_TV`)
 * is made with: the user's track preferences and the TV and film track provider sets (the first
 * commit's module builds each set with kind 6). It only keeps them.
 */
class ProviderPreferences

class TvProviderSet(val kind: Int)

class VodProviderSet(val kind: Int)
