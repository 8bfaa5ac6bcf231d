/*
 * Scans a barcode or QR code, either live from the camera or from an image the user picks, and
 * hands the decoded text back to the activity that started it. The journeyapps CaptureManager runs
 * the camera decoding, and each lifecycle callback here forwards to it. The album path runs from
 * onAlbumClick through the storage permission request, the GET_CONTENT picker, onActivityResult,
 * file-path lookup, and a background ZXing decode, then calls setResult and finishes. Torch and
 * bulk-mode flags are static, so their state carries over to later instances in the same process.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.transsion.paynicorn.paysdk.account.R;

import app.account.util.ImageSaver;
import app.account.util.ToastUtils;
import app.config2.SessionManager;
import app.support.PermissionHelper;

public class ScanQRCodeActivity extends AppCompatActivity {
    /**
     * Only onBatchClick changes this flag in this class, and here it only picks the batch icon;
     * being public static, it can be read from outside without an instance.
     */
    public static boolean bulkMode = false;
    /**
     * Static so a new instance, such as one recreated after rotation, re-applies the last torch
     * state in onCreate instead of starting dark.
     */
    private static boolean torchOn = false;

    private DecoratedBarcodeView barcodeView;
    private CaptureManager captureManager;
    private ImageView torchButton;
    private ImageView albumButton;
    private ImageView historyButton;
    private ImageView batchButton;

    /**
     * Request code for the image picker; onActivityResult ignores any other code.
     */
    private int albumRequestCode = 300;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_scan_qrcode);
        barcodeView = findViewById(R.id.bv_barcode);
        barcodeView.setStatusText("");

        torchButton = findViewById(R.id.torch);
        albumButton = findViewById(R.id.album);
        historyButton = findViewById(R.id.history);
        batchButton = findViewById(R.id.batch);

        captureManager = new CaptureManager(this, barcodeView);
        // Reads scan options from the launching intent and any saved state, then starts one
        // single-shot decode of the camera preview.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        // Because torchOn is static, the icon and the camera torch are both set from it here, so
        // the two agree when the screen opens.
        if (torchOn) {
            torchButton.setImageResource(R.drawable.ic_flashlight_on);
            barcodeView.setTorchOn();
        } else {
            torchButton.setImageResource(R.drawable.ic_flashlight_off);
            barcodeView.setTorchOff();
        }

        if (bulkMode) {
            batchButton.setImageResource(R.drawable.ic_bulkmode_on);
        } else {
            batchButton.setImageResource(R.drawable.ic_bulkmode_off);
        }

        torchButton.setOnClickListener(v -> onTorchClick(v));
        albumButton.setOnClickListener(v -> onAlbumClick(v));
        historyButton.setOnClickListener(v -> onHistoryClick(v));
        batchButton.setOnClickListener(v -> onBatchClick(v));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the key first, and default handling runs only if the view does not
        // consume it.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go only to the capture manager, and super is not called, which is why
        // the lint check is suppressed.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == albumRequestCode && resultCode == RESULT_OK) {
            // Document URIs from the system picker need API 19 (DocumentsContract), so older
            // devices go straight to a plain content query.
            if (Build.VERSION.SDK_INT >= 19) {
                handleDocumentResult(data);
            } else {
                handleLegacyResult(data);
            }
        }
    }

    // Reads the file path stored in the "_data" column of the first matching row
    private String queryDataPath(Uri photoUri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(photoUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    path = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return path;
    }

    private void handleLegacyResult(Intent data) {
        String imagePath = queryDataPath(data.getData(), null);
        scanImageFile(imagePath);
    }

    @TargetApi(19)
    private void handleDocumentResult(Intent data) {
        Uri uri = data.getData();

        String path = null;
        if (DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document IDs look like "image:42", so the part after the colon is the row
                // ID, and this builds the selection "_id=42" against external images.
                String selection = MediaStore.Images.Media._ID + "=" + docId.split(":")[1];
                path = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    path = queryDataPath(contentUri, null);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryDataPath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }

        // Any branch that did not find a path passes null, which scanImageFile reports with a
        // toast.
        scanImageFile(path);
    }

    private void onTorchClick(View v) {
        if (torchOn) {
            barcodeView.setTorchOff();
            torchButton.setImageResource(R.drawable.ic_flashlight_off);
            torchOn = false;
        } else {
            barcodeView.setTorchOn();
            torchButton.setImageResource(R.drawable.ic_flashlight_on);
            torchOn = true;
        }
    }

    private void onAlbumClick(View v) {
        openAlbum(this);
    }

    private void onHistoryClick(View v) {
        startActivity(new Intent(this, ScanHistoryActivity.class));
    }

    private void onBatchClick(View v) {
        if (bulkMode) {
            batchButton.setImageResource(R.drawable.ic_bulkmode_off);
            bulkMode = false;
        } else {
            batchButton.setImageResource(R.drawable.ic_bulkmode_on);
            bulkMode = true;
        }
    }

    public void openAlbum(Activity activity) {
        requestStoragePermissions(activity, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                // The picked image comes back to onActivityResult under albumRequestCode.
                activity.startActivityForResult(intent, albumRequestCode);
            }

            @Override
            public void onDenied(boolean showSettings) {
                if (showSettings) {
                    ToastUtils.showToast(SessionManager.getInstance().appContext, activity.getString(R.string.read_write_permission));
                } else {
                    // When the denial can still be asked again, the same callback object (this)
                    // requests again. The prompt repeats until the user grants or the helper
                    // reports that only settings can help.
                    requestStoragePermissions(activity, this);
                }
            }
        });
    }


    private void scanImageFile(String imagePath) {
        if (imagePath == null) {
            Toast.makeText(this, "failed to get image", Toast.LENGTH_SHORT).show();
        } else {
            // Decoding runs on the thread pool executor, off the UI thread and without waiting
            // behind other AsyncTasks on the serial executor.
            new AsyncTask<Void, Void, Result>() {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                protected Result doInBackground(Void... params) {
                    Result result = null;
                    try {
                        // The image is compressed before decoding to keep the pixel array small.
                        // Any exception, including a null bitmap failing inside decodeBitmap, is
                        // swallowed and yields a null result.
                        Bitmap bitmap = BitmapFactory.decodeFile(ImageSaver.compressImageFile(imagePath).getAbsolutePath());
                        result = decodeBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }

                @Override
                protected void onPostExecute(Result result) {
                    super.onPostExecute(result);
                    // A null result does nothing: the activity stays open and the camera keeps
                    // running, with no message shown.
                    if (result != null) {
                        Intent data = new Intent();
                        // Result.toString() gives the decoded text. The keys match ZXing's
                        // scan-intent extras, so callers read album and camera results the same
                        // way, and from_album marks the source.
                        data.putExtra("SCAN_RESULT", result.toString());
                        data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
                        data.putExtra("from_album", true);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Both read and write storage are requested together, and the callback receives the combined
     * outcome.
     */
    private void requestStoragePermissions(Activity activity, PermissionHelper.PermissionCallback callback) {
        String[] permissions = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionHelper.requestPermissions(activity, permissions, callback);
    }

    public Result decodeBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel. For example, a 1000×800 image needs 800,000 ints, about 3.2 MB.
        int[] data = new int[width * height];
        bitmap.getPixels(data, 0, width, 0, 0, width, height);
        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
        // HybridBinarizer turns the luminance values into black and white using local thresholds,
        // which copes with uneven lighting in photos.
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        // Given no hints, MultiFormatReader tries every barcode format it supports.
        Reader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap1);
            return result;
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        // Reached when no code is found or the found code fails its checksum or format checks.
        return null;
    }




}
