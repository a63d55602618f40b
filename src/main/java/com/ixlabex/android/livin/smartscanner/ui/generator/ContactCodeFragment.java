/*
 * Builds a contact QR code from five text fields when Generate is clicked. The name is the only
 * required field, and each other field is added to an ezvcard VCard only when it holds text. The
 * card is written as vCard 3.0 text without a PRODID line and wrapped in a ContactContent.
 * GeneratorPages then draws that text as a QR code in the host activity, and the code is saved to
 * history. Save and Share both act on savedCode. Before the first Generate it is null, so both
 * only show a toast.
 */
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
import com.ixlabex.android.livin.smartscanner.data.ContactContent;

import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.VCardVersion;
import ezvcard.property.Address;

/**
 * Builds a vCard QR code from name, phone, e-mail, address and position and keeps the last
 * generated one in savedCode. The save and share buttons act on savedCode.
 */
public final class ContactCodeFragment extends Fragment {
  /**
   * Null until the first Generate. Each Generate replaces it, so Save and Share always act on the
   * newest card and never on an earlier one.
   */
  private ContactContent savedCode;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_contact_code_generator, container, false);
    // The views are looked up once and captured as finals by the three listeners.
    final EditText nameEditText = (EditText) view.findViewById(R.id.nameEditText);
    final EditText phoneEditText = (EditText) view.findViewById(R.id.phoneEditText);
    final EditText emailEditText = (EditText) view.findViewById(R.id.emailEditText);
    final EditText addressEditText = (EditText) view.findViewById(R.id.addressEditText);
    final EditText positionEditText = (EditText) view.findViewById(R.id.positionEditText);
    final Button saveButton = (Button) view.findViewById(R.id.saveButton);

    view.findViewById(R.id.generateButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String name = nameEditText.getText().toString();
        // Only the name is required; empty fields are left out of the card.
        if (name.length() == 0) {
          Toast.makeText(getActivity(), "Name cannot be empty", Toast.LENGTH_SHORT).show();
          return;
        }
        VCard vCard = new VCard();
        vCard.setFormattedName(name);
        // EditText.length() counts characters without building a String. A field that holds only
        // spaces counts as filled and is added to the card.
        if (phoneEditText.length() > 0) {
          vCard.addTelephoneNumber(phoneEditText.getText().toString());
        }
        if (emailEditText.length() > 0) {
          vCard.addEmail(emailEditText.getText().toString());
        }
        if (addressEditText.length() > 0) {
          // All the typed address text goes into the street part, and the other address parts stay
          // unset.
          Address address = new Address();
          address.setStreetAddress(addressEditText.getText().toString());
          vCard.addAddress(address);
        }
        if (positionEditText.length() > 0) {
          vCard.addTitle(positionEditText.getText().toString());
        }
        // The vCard text is both encoded in the image and stored as raw content.
        String codeText = Ezvcard.write(vCard).version(VCardVersion.V3_0).prodId(false).go();
        // The arguments are text, time, then raw content, so the same vCard text goes in twice.
        savedCode = new ContactContent(codeText, System.currentTimeMillis(), codeText);
        // Draws into the activity's qrCodeImageView, not into this fragment's view. When the
        // activity has no such view, the code is stored but not shown.
        GeneratorPages.drawQrCode(ContactCodeFragment.this, codeText);
        savedCode.saveToHistory();
        // The label names the next action for this new code.
        saveButton.setText(getString(savedCode.isBookmarked() ? R.string.delete : R.string.save));
      }
    });

    saveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A null savedCode is handled inside toggleBookmark, which shows "Generate Code First" and
        // changes nothing.
        GeneratorPages.toggleBookmark(ContactCodeFragment.this, saveButton, savedCode);
      }
    });

    view.findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sharing needs a generated card; before the first Generate only a toast is shown.
        if (savedCode != null) {
          savedCode.shareContact(getActivity());
        } else {
          Toast.makeText(getActivity(), "Generate Code First", Toast.LENGTH_SHORT).show();
        }
      }
    });
    return view;
  }

  public final ContactCodeFragment asFragment() {
    return this;
  }
}
