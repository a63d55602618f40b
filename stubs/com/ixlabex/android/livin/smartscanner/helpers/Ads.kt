// Stand-in for the ad service, which is not rebuilt here: initAds shows no ads and does nothing.
@file:JvmName("ActivityUtilsKt")
@file:JvmMultifileClass

package com.ixlabex.android.livin.smartscanner.helpers

import android.app.Activity

@Suppress("UNUSED_PARAMETER")
fun initAds(activity: Activity) {
}
