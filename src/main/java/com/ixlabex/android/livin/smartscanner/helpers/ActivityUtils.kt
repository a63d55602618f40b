@file:JvmName("ActivityUtilsKt")
@file:JvmMultifileClass

package com.ixlabex.android.livin.smartscanner.helpers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.ixlabex.android.livin.smartscanner.data.BarcodeContent
import com.ixlabex.android.livin.smartscanner.data.ContactContent
import com.ixlabex.android.livin.smartscanner.data.ContentTel
import com.ixlabex.android.livin.smartscanner.data.ContentText
import com.ixlabex.android.livin.smartscanner.data.ContentUrl
import com.ixlabex.android.livin.smartscanner.data.ContentWifi
import com.ixlabex.android.livin.smartscanner.data.EmailContent
import com.ixlabex.android.livin.smartscanner.data.IsbnContent
import com.ixlabex.android.livin.smartscanner.data.ScanContent
import com.ixlabex.android.livin.smartscanner.data.ScanResult
import com.ixlabex.android.livin.smartscanner.data.SmsContent

/**
 * The one preferences file that holds the keys SettingsPrefsKt reads and toggles.
 */
val Activity.settingsPreferences: SharedPreferences
    get() = getSharedPreferences("settings", Context.MODE_PRIVATE)

fun Activity.getScreenDensity(): Int = resources.displayMetrics.densityDpi

/** The value of a "KEY:value;" field in a MATMSG or WIFI payload, or "" when it is absent. */
private fun field(text: String, key: String) = Regex("[:;]$key:([^;]*)").find(text)?.groupValues?.get(1) ?: ""

/**
 * Builds the content class for a type code of ScanResult from the raw text. History rebuilds every
 * stored entry through here, so it reads back what the generators write.
 */
fun buildParsedResult(text: String, type: Int, timestamp: Long): ScanContent = when (type) {
    -2 -> BarcodeContent(text, text, timestamp)
    0 -> if (text.startsWith("mailto:", true))
        EmailContent(text.substring(7), "", "", text, timestamp)
    else
        EmailContent(field(text, "TO"), field(text, "BODY"), field(text, "SUB"), text, timestamp)
    1 -> {
        val link = ScanResult.URL_PATTERN.matcher(text)
        ContentUrl(if (link.find()) link.group() else text, text, timestamp)
    }
    2 -> {
        val numberAndBody = text.substringAfter(':')
        SmsContent(numberAndBody.substringBefore(':'), numberAndBody.substringAfter(':', ""), text, timestamp)
    }
    3 -> ContentTel(text.substring(4), text, timestamp)
    4 -> ContentWifi(field(text, "S"), field(text, "P"), field(text, "T"), text, timestamp)
    5 -> ContactContent(text, timestamp, text)
    6 -> IsbnContent(text, text, timestamp)
    else -> ContentText(text, text, timestamp)
}

/**
 * Adds the network to the device's Wi-Fi configuration and connects to it.
 */
@Suppress("DEPRECATION")
fun Activity.connectToWifi(content: ContentWifi) {
    val config = WifiConfiguration()
    config.SSID = "\"${content.ssid}\""
    if (content.keyType == "WEP") {
        config.wepKeys[0] = "\"${content.password}\""
        config.wepTxKeyIndex = 0
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40)
    } else {
        config.preSharedKey = "\"${content.password}\""
    }
    val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val networkId = wifiManager.addNetwork(config)
    wifiManager.disconnect()
    wifiManager.enableNetwork(networkId, true)
    wifiManager.reconnect()
}
