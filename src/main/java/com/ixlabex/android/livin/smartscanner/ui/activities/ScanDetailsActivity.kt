/*
 * Shows one scanned item in detail: onCreate locks the screen to portrait, reads the scan and its
 * format code from the launching intent, then builds a pager adapter from both and uses its title
 * for the action bar.
 */
package com.ixlabex.android.livin.smartscanner.ui.activities

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.ixlabex.android.livin.smartscanner.R
import com.ixlabex.android.livin.smartscanner.data.ContentText
import com.ixlabex.android.livin.smartscanner.data.ScanContent
import com.ixlabex.android.livin.smartscanner.helpers.initAds
import com.ixlabex.android.livin.smartscanner.ui.details.DetailsPagerAdapter
import kotlinx.android.synthetic.main.activity_scan_details.*

class ScanDetailsActivity : AppCompatActivity() {

    private var content: ScanContent = ContentText("", "", 0)
    // Stays -1 when the intent carries no "FORMAT" extra, matching the default passed to
    // getIntExtra.
    private var format: Int = -1

    private fun setupViewPager() {

        val adapter = DetailsPagerAdapter(content, format, supportFragmentManager)

        viewPager.adapter = adapter
        viewPager.currentItem = 0
        // The format code is passed as the page position, so the action bar shows whatever title
        // the adapter gives for that index.
        supportActionBar?.title = adapter.getPageTitle(format)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(R.layout.activity_scan_details)

        // Must run before setupViewPager, which reads content and format when it builds the
        // adapter.
        content = intent.getSerializableExtra("CONTENT") as ScanContent
        format = intent.getIntExtra("FORMAT", -1)

        setupViewPager()
        initAds(this)

        backButton.setOnClickListener {
            onBackPressed()
        }

    }
}
