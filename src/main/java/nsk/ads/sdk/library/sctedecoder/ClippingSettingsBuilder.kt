package nsk.ads.sdk.library.sctedecoder

/** media3's clipping builder under the name AdsPresenter imports (a media item with no clipping). */
typealias ClippingSettingsBuilder = androidx.media3.common.MediaItem.ClippingConfiguration.Builder
