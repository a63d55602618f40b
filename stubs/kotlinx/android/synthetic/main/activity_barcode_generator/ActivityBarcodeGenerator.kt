// Stand-in for the view properties that Kotlin Android Extensions generated from
// activity_barcode_generator.xml (the compiler plugin no longer runs): each looks its view up by id.
package kotlinx.android.synthetic.main.activity_barcode_generator

import android.app.Activity
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixlabex.android.livin.smartscanner.R

val Activity.backButton: View get() = findViewById(R.id.backButton)
val Activity.barCodeTypeTextView: TextView get() = findViewById(R.id.barCodeTypeTextView)
val Activity.barcodeImageView: ImageView get() = findViewById(R.id.barcodeImageView)
val Activity.contentEditText: EditText get() = findViewById(R.id.contentEditText)
val Activity.contentInputLayout: TextInputLayout get() = findViewById(R.id.contentInputLayout)
val Activity.generateButton: Button get() = findViewById(R.id.generateButton)
val Activity.saveButton: Button get() = findViewById(R.id.saveButton)
val Activity.shareButton: Button get() = findViewById(R.id.shareButton)
