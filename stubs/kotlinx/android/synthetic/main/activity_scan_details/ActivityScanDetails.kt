// Stand-in for the view properties that Kotlin Android Extensions generated from
// activity_scan_details.xml (the compiler plugin no longer runs): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_scan_details

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import com.ixlabex.android.livin.smartscanner.R

val Activity.backButton: View get() = findViewById(R.id.backButton)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
