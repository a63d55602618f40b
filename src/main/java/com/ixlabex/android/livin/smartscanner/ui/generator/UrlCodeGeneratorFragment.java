/*
 * Lets the user type a link, turns it into a ContentUrl item, shows that item's built URL as a QR
 * code in the hosting activity's image view, and offers bookmark and share actions on it.
 * onCreateView inflates the layout and wires three button listeners that share one piece of state,
 * currentItem, plus the generatedUrl string. Generate has to run first: it creates currentItem,
 * calls save() on it and sets the save button's label. Until then the save and share buttons only
 * show a "Generate Code First" toast. Each generate tap replaces currentItem with a new item
 * stamped with the current time.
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
import android.widget.Toast;

import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.ContentUrl;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.utils.barcode.BarcodeGenerator;

import java.util.HashMap;

/**
 * Class for Url Code Generator
 */
public final class UrlCodeGeneratorFragment extends Fragment {

    /**
     * Holds the last string returned by buildUrl(). It starts empty and is written only by the
     * generate listener, through setGeneratedUrl.
     */
    private String generatedUrl = "";
    /**
     * Item from the last successful generate tap. It is null until then, and the save and share
     * listeners test that null to choose between acting and showing a toast.
     */
    private ContentUrl currentItem;
    private HashMap viewCache;

    public final void setCurrentItem(ContentUrl item) {
        currentItem = item;
    }

    public final ContentUrl getCurrentItem() {
        return currentItem;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching to the fragment manager, which adds the
        // returned view to container itself.
        View view = layoutInflater.inflate(R.layout.fragment_url_code_generator, container, false);

        EditText textContentEditText = (EditText) view.findViewById(R.id.textContentEditText);
        Button generateButton = view != null ? (Button) view.findViewById(R.id.generateButton) : null;
        Button shareButton = view != null ? (Button) view.findViewById(R.id.shareButton) : null;
        Button saveButton = view != null ? (Button) view.findViewById(R.id.saveButton) : null;

        if (generateButton != null) {
            generateButton.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    // The field is read when the button is tapped. An empty field only shows a
                    // toast and leaves the previous currentItem and image untouched.
                    String content = textContentEditText.getText().toString();

                    if (content.length() == 0) {
                        Context ctx = getActivity();
                        String message = "Empty link!";
                        Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        // A new item is built on every tap rather than the old one being edited,
                        // so earlier saved items are not changed.
                        setCurrentItem(new ContentUrl(content, "", System.currentTimeMillis()));
                        ContentUrl item = getCurrentItem();
                        if (item == null) {
                            throw new NullPointerException();
                        }

                        // The built URL, not the typed text, becomes both generatedUrl and the
                        // item's raw content, so the QR image, the saved record and the shared
                        // item all carry the same string.
                        setGeneratedUrl(item.buildUrl());
                        item = getCurrentItem();
                        if (item != null) {
                            item.setRawContent(getGeneratedUrl());
                        }

                        FragmentActivity activity = getActivity();

                        if(activity!=null){
                            // The image view is looked up in the activity, not in this fragment's
                            // view, so it must exist in the activity's layout. If it is missing,
                            // no image is drawn but the item is still saved below.
                            ImageView imageView = (ImageView) activity.findViewById(R.id.qrCodeImageView);

                            if(imageView!=null){
                                String url = getGeneratedUrl();

                                FragmentActivity fragmentActivity = getActivity();
                                if (fragmentActivity == null) {
                                    throw new NullPointerException();
                                }

                                // The URL and the activity's screen density from the helper go to
                                // the generator, and the bitmap replaces whatever the view showed
                                // before.
                                Bitmap bitmap = BarcodeGenerator.generateQrCode(url,ActivityUtilsKt.getScreenDensity(fragmentActivity));
                                imageView.setImageBitmap(bitmap);
                            }
                        }

                        item = getCurrentItem();
                        if (item != null) {
                            // save() runs before isBookmarked is read, so the label reflects the
                            // item's state after saving.
                            item.save();
                            // The label names the next action for this new code.
                            saveButton.setText(getString(item.isBookmarked() ? R.string.delete : R.string.save));
                        }
                    }

                }
            }));
        }

        if (saveButton != null) {
            saveButton.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    String message;
                    // Toggles the bookmark. A bookmarked item is unbookmarked and the label
                    // becomes save. Otherwise the item is bookmarked and the label becomes delete,
                    // and the toast reports which of the two happened.
                    if (getCurrentItem() != null) {
                        ContentUrl item = getCurrentItem();
                        if (item == null) {
                            throw new NullPointerException();
                        }

                        boolean saved = item.isBookmarked();
                        if (saved) {
                            saveButton.setText(getString(R.string.save));
                            item = getCurrentItem();
                            if (item != null) {
                                item.removeBookmark();
                            }

                            message = "Deleted";
                        } else {
                            saveButton.setText(getString(R.string.delete));
                            item = getCurrentItem();
                            if (item != null) {
                                item.addBookmark();
                            }

                            message = "Saved";
                        }
                    } else {
                        message = "Generate Code First";
                    }

                    Context ctx = getActivity();
                    CharSequence text = String.valueOf(message);
                    Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                }
            }));
        }

        if (shareButton != null) {
            shareButton.setOnClickListener((new View.OnClickListener() {
                public final void onClick(View view) {
                    // Sharing needs an item and an attached activity. A detached fragment throws
                    // here instead of doing nothing.
                    if (getCurrentItem() != null) {
                        ContentUrl item =  getCurrentItem();
                        if (item != null) {
                            FragmentActivity activity = getActivity();
                            if(activity != null)
                                item.share(activity);
                            else
                                throw new NullPointerException();
                        }
                    } else {
                        Context ctx = getActivity();
                        String message = "Generate Code First";
                        CharSequence text = message;
                        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
                    }
                }
            }));
        }
        return view;
    }

    /**
     * Empties viewCache when it exists. onDestroyView calls it so cached entries do not outlive
     * the view.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * Returns this fragment, so code inside the anonymous listeners can refer to the outer
     * instance.
     */
    public final UrlCodeGeneratorFragment getSelf() {
        return this;
    }

    public final String getGeneratedUrl() {
        return generatedUrl;
    }

    public final void setGeneratedUrl(String url) {
            generatedUrl = url;
    }

    @Override
    public void onDestroyView() {
        // The superclass teardown runs first, and the cache is cleared after it.
        super.onDestroyView();
        clearViewCache();
    }
}
