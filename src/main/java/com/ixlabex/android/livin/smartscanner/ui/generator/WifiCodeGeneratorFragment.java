/*
 * Builds a Wi-Fi QR code from an SSID, a password and a WPA or WEP key type, then lets the user
 * bookmark or share the resulting ContentWifi item. onCreateView wires four listeners that share
 * the fields keyType, currentItem and generatedContent. The key type label opens a single-choice
 * dialog that updates keyType. Generate validates both fields, creates currentItem with the
 * current keyType, stores its built Wi-Fi string in generatedContent, draws it into the activity's
 * image view and saves it. Save and share act on currentItem, or show a toast when nothing has
 * been generated yet. The listeners reach these fields through static accessors, passing the
 * fragment obtained from getSelf().
 */
package com.ixlabex.android.livin.smartscanner.ui.generator;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.ContentWifi;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator;

import java.util.ArrayList;
import java.util.HashMap;

public final class WifiCodeGeneratorFragment extends Fragment {

    /**
     * Latest output of buildWifiString(). It stays empty until the first successful generate.
     */
    private String generatedContent = "";
    /**
     * Selected key type, WPA by default. The dialog can set it only to WPA or WEP, and whatever it
     * holds is baked into the next generated item.
     */
    private String keyType = "WPA";

    /**
     * Item from the last successful generate. It is null until then, and save and share check for
     * that.
     */
    private ContentWifi currentItem;
    private HashMap viewCache;

    /**
     * These static accessors take the fragment as an argument instead of using this. The listeners
     * call them with getSelf(), so each call reads or writes the same instance's fields.
     */
    public static final String getKeyType(WifiCodeGeneratorFragment fragment) {
        return fragment.keyType;
    }

    public static final void setKeyType(WifiCodeGeneratorFragment fragment, String value) {
            fragment.keyType = value;
    }

    public static final void setCurrentItem(WifiCodeGeneratorFragment fragment, ContentWifi currentItem ) {
            fragment.currentItem = currentItem;
    }

    public static final ContentWifi getCurrentItem(WifiCodeGeneratorFragment fragment) {
            return fragment.currentItem;
    }

    public static final void setGeneratedContent(WifiCodeGeneratorFragment fragment, String value) {
            fragment.generatedContent = value;
    }

    public static final String getGeneratedContent(WifiCodeGeneratorFragment fragment) {
            return fragment.generatedContent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifi_code_generator, container, false);


        // The input fields are found in the inflated fragment view, unlike the QR image view,
        // which the generate listener looks up in the activity.
        EditText ssidEditText = (EditText)view.findViewById( R.id.ssidEditText);
        EditText passwordEditText = (EditText) view.findViewById(R.id.passwordEditText);

        TextView keyTypeView = (TextView)view.findViewById(R.id.keyTypeTextView);

        Button generateButton = view != null ? (Button) view.findViewById(R.id.generateButton) : null;
        Button shareButton = view != null ? (Button) view.findViewById(R.id.shareButton) : null;

        Button saveButton = view != null ? (Button) view.findViewById(R.id.saveButton) : null;

        keyTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list is rebuilt on every tap, and its order fixes the dialog rows: WPA is 0
                // and WEP is 1. indexOf on the current keyType preselects the matching row, so
                // with the default WPA, row 0 is checked when the dialog opens.
                final ArrayList<String> keyTypes = new ArrayList<>();
                keyTypes.add("WPA");
                keyTypes.add("WEP");

                // getContext() returns null when the fragment is not attached, and in that case
                // the listener throws instead of opening the dialog.
                Context ctx = getContext();
                if (ctx == null) {
                    throw new NullPointerException();
                } else {
                    (new MaterialDialog.Builder(ctx)).title("Key Type")
                            .items(keyTypes).theme(Theme.LIGHT)
                            .typeface("Raleway_Medium.ttf", "Raleway_Regular.ttf")
                            .itemsCallbackSingleChoice(keyTypes.indexOf(WifiCodeGeneratorFragment.getKeyType(getSelf())) ,
                                    (new MaterialDialog.ListCallbackSingleChoice() {
                                          @Override
                                          public final boolean onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                              // position indexes keyTypes, so tapping the second
                                              // row sets keyType to WEP and shows it in the label.
                                              // The dialog is dismissed by hand, and returning
                                              // true lets the choice stand.
                                              String selectedType = keyTypes.get(position);
                                              setKeyType(getSelf(), selectedType);
                                              keyTypeView.setText(selectedType);
                                              dialog.dismiss();
                                             return true;
                                          }
                                      }
                                    )
                            ).show();
                }

            }
        });

        if(generateButton!=null){
            generateButton.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    // The SSID is checked first, so with both fields empty only the SSID message
                    // appears. Either failure skips to the toast at the end and leaves
                    // currentItem, generatedContent and the image as they were.
                    String ssid = ssidEditText.getText().toString();
                    String password = passwordEditText.getText().toString();
                    String error;
                    if (ssid.length() == 0) {
                        error = "SSID cannot be empty!";
                    } else if (password.length() == 0) {
                        error = "Password cannot be empty!";
                    } else {
                        // The item takes the key type selected at this moment. Changing the type
                        // afterwards affects only the next generate, not this item.
                        setCurrentItem(getSelf(), new ContentWifi(ssid, password, getKeyType(getSelf()), "", System.currentTimeMillis()));
                        ContentWifi contentWifi = getCurrentItem(getSelf());
                        if (contentWifi == null) {
                            throw new NullPointerException();
                        }

                        // The built string, not the raw fields, becomes generatedContent and the
                        // item's raw content, so the image, the saved record and the shared item
                        // all agree.
                        String wifiString = contentWifi.buildWifiString();
                        setGeneratedContent(getSelf(), wifiString);
                        contentWifi = getCurrentItem(getSelf());
                        if (contentWifi != null) {
                            contentWifi.setRawContent(getGeneratedContent(getSelf()));
                        }

                        FragmentActivity activity = getActivity();

                        if(activity!=null){
                            // A missing image view skips only the drawing; the item is still saved
                            // below.
                            ImageView imageView = (ImageView) activity.findViewById(R.id.qrCodeImageView);

                            if(imageView!=null){
                                String mGeneratedContent = getGeneratedContent(getSelf());
                                FragmentActivity fragmentActivity = getActivity();

                                if(fragmentActivity!=null){
                                    // The encoded string and the activity's screen density go to
                                    // the generator, and the new bitmap replaces the previous
                                    // image.
                                    Bitmap bitmap = BarcodeGenerator.generateQrCode(mGeneratedContent, ActivityUtilsKt.getScreenDensity(fragmentActivity));
                                    imageView.setImageBitmap(bitmap);
                                }else throw new NullPointerException();
                            }
                        }

                        contentWifi = getCurrentItem(getSelf());

                        // The item is saved before its bookmark state is read, so the label
                        // reflects its state after saving.
                        if(contentWifi!=null) contentWifi.save();
                        // The label names the next action for this new code.
                        saveButton.setText(getString(contentWifi.isBookmarked() ? R.string.delete : R.string.save));
                        // Returning here keeps the success path away from the error toast below.
                        // That toast uses error, which is assigned only on the two failing
                        // branches.
                        return;
                    }

                    // Reached only when a field was empty. error then holds the message for the
                    // first empty field.
                    Context ctx = getActivity();

                    CharSequence message = error;
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                }
            }));
        }

        if(saveButton!=null){
            saveButton.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    String message;
                    // Toggles the bookmark on the current item. A bookmarked item is unbookmarked
                    // and the label becomes save, otherwise the item is bookmarked and the label
                    // becomes delete. The toast reports which action was taken.
                    if (getCurrentItem(getSelf()) != null) {
                        ContentWifi contentWifi = getCurrentItem(getSelf());
                        if (contentWifi == null) {
                            throw new NullPointerException();
                        }

                        boolean saved = contentWifi.isBookmarked();
                        if (saved) {
                            saveButton.setText(getString(R.string.save));
                            contentWifi = getCurrentItem(getSelf());
                            if (contentWifi != null) {
                                contentWifi.removeBookmark();
                            }

                            message = "Deleted";
                        } else {
                            saveButton.setText(getString(R.string.delete));
                            contentWifi = getCurrentItem(getSelf());
                            if (contentWifi != null) {
                                contentWifi.addBookmark();
                            }

                            message = "Saved";
                        }
                    } else {
                        // With no generated item nothing is changed and only the prompt is shown.
                        message = "Generate Code First";
                    }

                    Context ctx = getActivity();
                    CharSequence text = message;
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            }));
        }

        if(shareButton!=null) {
            shareButton.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    // Sharing requires a generated item and an attached activity. A detached
                    // fragment throws instead of sharing.
                    if (getCurrentItem(getSelf()) != null) {
                        ContentWifi contentWifi = getCurrentItem(getSelf());

                        if (contentWifi != null) {
                            FragmentActivity activity = getActivity();
                            if(activity!=null)
                                contentWifi.share(activity);
                            else throw new NullPointerException();
                        }
                    } else {
                        Context ctx = getActivity();
                        String message = "Generate Code First";

                        Toast.makeText(ctx , message , Toast.LENGTH_SHORT).show();
                    }
                }
            }));

        }

        return view;
    }

    /**
     * Empties viewCache when it exists. onDestroyView calls it during teardown.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns this fragment. The anonymous listeners pass it to the static accessors to reach the
     * outer instance's fields.
     */
    public final WifiCodeGeneratorFragment getSelf() {
        return this;
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs before the cache is cleared.
        super.onDestroyView();
        clearViewCache();
    }
}
