package com.zenrorio.phoenix.ui.screen.profile.about

import android.content.Context

/** What the about screen shows of the installed app: its version name. */
class AboutViewModel(context: Context) {
    val appVersion: String = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
