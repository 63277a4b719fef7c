package valvovia

/** Where a playback licence comes from (ContentLicense: the content's own licence). */
interface LicenseSource
