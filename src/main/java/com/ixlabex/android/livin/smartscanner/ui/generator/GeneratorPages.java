package com.ixlabex.android.livin.smartscanner.ui.generator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.ScanContent;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator;

/**
 * What the E-Mail and Contact generator pages share: drawing the generated code and the Save
 * toggle.
 */
final class GeneratorPages {

  private GeneratorPages() {
  }

  /** Draws codeText in the activity's qrCodeImageView; without one nothing is drawn. */
  static void drawQrCode(Fragment page, String codeText) {
    FragmentActivity activity = page.getActivity();
    ImageView qrCodeImageView = activity == null ? null : (ImageView) activity.findViewById(R.id.qrCodeImageView);
    if (qrCodeImageView != null) {
      qrCodeImageView.setImageBitmap(BarcodeGenerator.generateQrCode(codeText, ActivityUtilsKt.getScreenDensity(activity)));
    }
  }

  /**
   * Toggles the bookmark of the generated code (null before the first generate). The label names
   * the action the next click will take.
   */
  static void toggleBookmark(Fragment page, Button saveButton, ScanContent code) {
    String toastMessage;
    if (code == null) {
      toastMessage = "Generate Code First";
    } else if (!code.isBookmarked()) {
      saveButton.setText(page.getString(R.string.delete));
      code.addBookmark();
      toastMessage = "Saved";
    } else {
      saveButton.setText(page.getString(R.string.save));
      code.removeBookmark();
      toastMessage = "Deleted";
    }
    Toast.makeText(page.getActivity(), toastMessage, Toast.LENGTH_SHORT).show();
  }
}
