package com.ixlabex.android.livin.smartscanner.ui.generator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.EmailContent;

/**
 * Builds a QR code from an e-mail address, subject and body and keeps the last generated one in
 * savedCode. The save and share buttons act on savedCode.
 */
public final class EmailCodeFragment extends Fragment {
  private EmailContent savedCode;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_email_code_generator, container, false);
    final EditText emailEditText = (EditText) view.findViewById(R.id.emailEditText);
    final EditText subjectEditText = (EditText) view.findViewById(R.id.subjectEditText);
    final EditText bodyEditText = (EditText) view.findViewById(R.id.bodyEditText);
    final Button saveButton = (Button) view.findViewById(R.id.saveButton);

    view.findViewById(R.id.generateButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String email = emailEditText.getText().toString();
        // Only the address is required; subject and body may stay empty.
        if (email.length() == 0) {
          Toast.makeText(getActivity(), "E-Mail cannot be empty", Toast.LENGTH_SHORT).show();
          return;
        }
        savedCode = new EmailContent(email, bodyEditText.getText().toString(), subjectEditText.getText().toString(), "", System.currentTimeMillis());
        // The mailto or MATMSG text is both encoded in the image and stored as raw content.
        String codeText = savedCode.getMailto();
        savedCode.setRawContent(codeText);
        GeneratorPages.drawQrCode(EmailCodeFragment.this, codeText);
        savedCode.saveToHistory();
        // The label names the next action for this new code.
        saveButton.setText(getString(savedCode.isBookmarked() ? R.string.delete : R.string.save));
      }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        GeneratorPages.toggleBookmark(EmailCodeFragment.this, saveButton, savedCode);
      }
    });

    view.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (savedCode != null) {
          savedCode.share(getActivity());
        } else {
          Toast.makeText(getActivity(), "Generate Code First", Toast.LENGTH_SHORT).show();
        }
      }
    });
    return view;
  }

  public final EmailCodeFragment asFragment() {
    return this;
  }
}
