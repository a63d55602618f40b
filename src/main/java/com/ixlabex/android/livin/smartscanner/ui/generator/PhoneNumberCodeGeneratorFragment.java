/*
 * Turns a typed phone number into a QR code that the user can then bookmark or share. The generate
 * listener builds a ContentTel from the field, encodes its URI into the activity's QR image view
 * and saves it. The save and share listeners then work on that same object through the savedCode
 * field. Until a generate succeeds they only show a "Generate Code First" toast. Each generate
 * replaces savedCode, so later bookmark toggles and shares apply to the most recent code only.
 */
package com.ixlabex.android.livin.smartscanner.ui.generator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.ContentTel;
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;

import java.util.HashMap;

public final class PhoneNumberCodeGeneratorFragment extends Fragment {
  /**
   * Text last encoded into the QR image; starts empty and is overwritten on each successful
   * generate.
   */
  private String codeText = "";
  /**
   * Latest generated code, shared by all three button listeners; null until the first generate
   * that passes the empty check.
   */
  private ContentTel savedCode;
  private HashMap viewCache;

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false because the fragment manager attaches the returned view
    // itself.
    final View view = inflater.inflate(R.layout.fragment_phone_number_code_generator, container, false);
    final EditText content = (EditText)view.findViewById(R.id.textContentEditText);
    Button generateBtn=null;
    if(view!=null){
      generateBtn = (Button)view.findViewById(R.id.generateButton);
    }
    Button shareBtn =null;
    if(view!=null){
      shareBtn = (Button)view.findViewById(R.id.shareButton);
    }
    Button saveBtn =null;
    if(view!=null){
      saveBtn = (Button)view.findViewById(R.id.saveButton);
    }
    if(generateBtn!=null)
      generateBtn.setOnClickListener((new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          String s = content.getText().toString();

          // An empty field stops here with a toast, leaving savedCode and any QR image from an
          // earlier generate as they were.
          if (s.length() == 0) {
            Toast toast = Toast.makeText(getActivity(), "Empty text!", Toast.LENGTH_SHORT);
            toast.show();

            return;
          }

          // A new object is created on every generate, so the bookmark state shown afterwards
          // belongs to this code and not to whatever was generated before.
          savedCode = new ContentTel(s, "", System.currentTimeMillis());
          codeText = savedCode.buildUri();
          ContentTel code = savedCode;
          if (code != null) {
            // Raw content is set to exactly the string that gets encoded, so the stored record and
            // the image carry the same value.
            code.setRawContent(codeText);
          }

          FragmentActivity activity = getActivity();
          if (activity != null) {
            // The image view is looked up through the host activity; if the fragment is detached
            // (getActivity() null) or the view is missing, no image is drawn but the code is still
            // saved below.
            ImageView qrCodeImageView = (ImageView)activity.findViewById(R.id.qrCodeImageView);
            if (qrCodeImageView != null) {
              qrCodeImageView.setImageBitmap(BarcodeGenerator.generateQrCode(codeText, ActivityUtilsKt.getScreenDensity(getActivity())));
            }
          }

          code = savedCode;
          if (code != null) {
            code.save();
            // The label names the next action for this new code.
            ((Button) getView().findViewById(R.id.saveButton)).setText(getString(code.isBookmarked() ? R.string.delete : R.string.save));
          }

        }
      }));
    if(saveBtn!=null) {
      final Button saveButton = saveBtn;
      saveBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          String toastMessage;
          if (savedCode != null) {
            ContentTel code = savedCode;

            // Toggle: an unbookmarked code is bookmarked and the button switches to the delete
            // label; a bookmarked one is unbookmarked and switches back to save, so the label
            // names the next action.
            if (!code.isBookmarked()) {
              saveButton.setText(getString(R.string.delete));
              code = savedCode;
              if (code != null) {
                code.addBookmark();
              }

              toastMessage = "Saved";
            } else {
              saveButton.setText(getString(R.string.save));
              code = savedCode;
              if (code != null) {
                code.removeBookmark();
              }

              toastMessage = "Deleted";
            }
          } else {
            toastMessage = "Generate Code First";
          }

          Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT);
          toast.show();
        }
      });
    }

    if(shareBtn!=null)
      shareBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
          // Sharing always uses the last generated code; before any generate only a toast appears.
          if (savedCode != null) {
            ContentTel code = savedCode;
            if (code != null) {
              FragmentActivity activity = getActivity();
              code.share(activity);
            }
          } else {
            Toast toast = Toast.makeText(getActivity(), "Generate Code First", Toast.LENGTH_SHORT);
            toast.show();
          }
        }
      });

    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cached view references are dropped when the view hierarchy is destroyed, since the fragment
    // instance can outlive its views.
    this.clearViewCache();
  }

  // Clears the cache of looked-up views.
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  public final PhoneNumberCodeGeneratorFragment self() {
    return this;
  }
}
