/*
 * Holds an AdProvider together with an AdRequest, and data-class equality compares both.
 */
package valvovia

data class CreativeViewModel(val adView: AdProvider, val ad: AdRequest)
