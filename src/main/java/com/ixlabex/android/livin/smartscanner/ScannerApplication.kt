package com.ixlabex.android.livin.smartscanner

import com.ixlabex.android.livin.smartscanner.utils.FontReplacer
import com.orm.SugarApp

/**
 * Starts Sugar ORM (through SugarApp) for History and puts the app's font in place of the default.
 */
class ScannerApplication : SugarApp() {

    override fun onCreate() {
        super.onCreate()
        FontReplacer.replaceTypeface(this, "DEFAULT", "fonts/Raleway_Regular.ttf")
    }
}
