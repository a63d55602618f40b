// Stand-in for Anko's indeterminateProgressDialog (Anko is not served): a spinner ProgressDialog
// with the given message and title, set up by init and handed back unshown.
@file:Suppress("DEPRECATION")

package org.jetbrains.anko.support.v4

import android.app.ProgressDialog
import android.support.v4.app.Fragment

fun Fragment.indeterminateProgressDialog(message: CharSequence? = null, title: CharSequence? = null,
                                         init: (ProgressDialog.() -> Unit)? = null): ProgressDialog {
    val dialog = ProgressDialog(activity)
    dialog.isIndeterminate = true
    dialog.setMessage(message)
    if (title != null) dialog.setTitle(title)
    init?.invoke(dialog)
    return dialog
}
