/*
 * Runs the camera scan and starts the other screens. onResume arms the DecoratedBarcodeView for a
 * single decode, and onPause pauses it. The callback turns the zxing Result into a ScanResult and
 * handles its content in one of two ways. Link content with the open-directly setting on is saved
 * and opened at once. Any other content starts ScanDetailsActivity with the content and its type
 * code as extras. onCreate asks for the camera permission if it is missing and wires the four
 * navigation buttons.
 */
package com.ixlabex.android.livin.smartscanner.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.ixlabex.android.livin.smartscanner.R;
import com.ixlabex.android.livin.smartscanner.data.ContentUrl;
import com.ixlabex.android.livin.smartscanner.data.ScanContent;
import com.ixlabex.android.livin.smartscanner.data.ScanResult;
import com.ixlabex.android.livin.smartscanner.helpers.ActivityUtilsKt;
import com.ixlabex.android.livin.smartscanner.helpers.SettingsPrefsKt;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.List;

/**
 * Launcher: the camera scanner and the ways to the other screens. A scan opens its details page,
 * or a link at once when "open URL directly" is on.
 */
public final class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and used in onResume and onPause, which Android always calls after onCreate,
     * so it is never null there.
     */
    private DecoratedBarcodeView barcodeScanner;

    private final BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            ScanResult scanResult = ScanResult.Companion.parse(result.getResult());
            ScanContent content = scanResult.getContent();
            // Both tests must pass: other content types, or links with the setting off, always
            // fall through to the details page.
            if (content instanceof ContentUrl && SettingsPrefsKt.isOpenUrlDirectly(ActivityUtilsKt.getSettingsPreferences(MainActivity.this))) {
                ((ContentUrl) content).save();
                content.open(MainActivity.this);
                return;
            }
            Intent intent = new Intent(MainActivity.this, ScanDetailsActivity.class);
            // ScanDetailsActivity gets the parsed content under "CONTENT" and the ScanResult type
            // code under "FORMAT".
            intent.putExtra("CONTENT", content);
            intent.putExtra("FORMAT", scanResult.getContentType());
            startActivity(intent);
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityUtilsKt.initAds(this);
        barcodeScanner = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        // Asks only when the permission is not already granted. The scanner is still found and
        // resumed either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 0);
        }
        opens(R.id.bookmarks, BookmarksActivity.class);
        opens(R.id.settings, SettingsActivity.class);
        opens(R.id.qrCodeGenerator, QRCodeGeneratorActivity.class);
        opens(R.id.barcodeGenerator, BarcodeGeneratorActivity.class);
    }

    /**
     * activity must be final so the anonymous listener can capture it, and each click starts a new
     * instance of that screen.
     */
    private void opens(int buttonId, final Class<? extends Activity> activity) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, activity));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One result per resume, so a code held in front of the camera opens one details page.
        barcodeScanner.decodeSingle(scanCallback);
        // The single-decode callback is set before the camera resumes, so the first frame decoded
        // already goes to scanCallback.
        barcodeScanner.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera while the launcher is not in front, and the next onResume arms it
        // again.
        barcodeScanner.pause();
    }
}
