/*
 * Handles the profile screen's image actions. Each action first asks for runtime permissions. It
 * then either launches the camera to write into a new file, opens a picker for any image, or saves
 * a QR bitmap to storage. Camera and gallery results come back to the activity's onActivityResult
 * under cameraRequestCode or galleryRequestCode, and the camera photo's location is left in
 * imageUri for that handler to read. An avatar upload chains into a profile update carrying the
 * returned URL. On a 200 reply the account info is stored in preferences and the activity finishes
 * with RESULT_OK.
 */
package com.transsion.paynicorn.paysdk.account.viewmodel;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import lib.pay.sdk.app.account.ApiUrl;
import app.account.util.ImageSaver;
import app.account.util.CountryUtils;
import app.account.util.ToastUtils;
import app.config2.SessionManager;
import app.net.http.HttpUtil;
import app.net.http.ObjectCallback;
import app.support.PermissionHelper;
import app.support.PermissionHelper.PermissionCallback;
import app.support.PrefsHelper;
import app.config.parse.AppHelper;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.belvavan.paysdk.account.bean.AccountRequest.UpdateInfoRequest;
import com.transsion.belvavan.paysdk.account.bean.BindPhoneRsp;
import com.transsion.belvavan.paysdk.account.bean.LoginRsp;
import com.transsion.belvavan.paysdk.account.bean.UploadFileRsp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

public class MyQRCodeViewModel extends BaseViewModel {

    /**
     * Set only in openCamera, just before the capture intent starts, so it points at the file the
     * camera app fills. It keeps its previous value when the camera cannot be launched.
     */
    public Uri imageUri;
    /**
     * The request codes are public so onActivityResult can match the returned code against these
     * same fields. A handler that hard-codes the numbers breaks if they change.
     */
    public int galleryRequestCode = 300;
    public int cameraRequestCode = 302;
    /**
     * Appended to the package name to form the FileProvider authority. That authority has to match
     * a provider declared in the manifest, or getUriForFile throws.
     */
    public String fileProviderSuffix = ".camera.fileprovider";

    /**
     * Called after a successful profile update, so a caller that used startActivityForResult sees
     * RESULT_OK.
     */
    public void finishWithResult(Activity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    // Returns null when the temp file cannot be created
    public final File createImageFile(Activity activity) {
        // The name carries a timestamp to the second. createTempFile still adds its own random
        // part between prefix and suffix, so two calls in the same second do not clash.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            // An IOException is swallowed here and shows up only as the null return, which
            // openCamera checks before building the intent.
            imageFile = File.createTempFile(
                    imageFileName,
                    ".png",
                    storageDir
            );
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
        return imageFile;
    }

    public void openCamera(final Activity activity) {
        requestCameraPermission(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // When no app can take pictures, resolveActivity returns null and the tap does
                // nothing: no file is created and imageUri is unchanged.
                if (cameraIntent.resolveActivity(activity.getPackageManager()) != null) {
                    File imageFile = createImageFile(activity);
                    if (imageFile != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(activity,
                                    activity.getPackageName() + fileProviderSuffix,
                                    imageFile);

                        } else {
                            imageUri = Uri.fromFile(imageFile);
                        }
                        // EXTRA_OUTPUT makes the camera write the full picture to imageUri instead
                        // of returning a thumbnail in the result intent.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        activity.startActivityForResult(cameraIntent, cameraRequestCode);
                    }
                }
            }

            @Override
            public void onDenied(boolean isForeverDenied) {
                // A permanently denied permission can no longer be requested, so only a toast is
                // shown. Otherwise the same callback is passed back, and the request repeats until
                // the user grants it or chooses never to be asked.
                if (isForeverDenied) {
                    ToastUtils.showToast(SessionManager.getInstance().appContext,
                            activity.getString(R.string.read_write_permission));
                } else {
                    requestCameraPermission(activity, this);
                }

            }
        });
    }

    public void openGallery(final Activity activity) {
        requestStoragePermission(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                activity.startActivityForResult(galleryIntent, galleryRequestCode);
            }

            @Override
            public void onDenied(boolean isForeverDenied) {
                if (isForeverDenied) {
                    ToastUtils.showToast(SessionManager.getInstance().appContext,
                            activity.getString(R.string.read_write_permission));
                } else {
                    requestStoragePermission(activity, this);
                }
            }
        });
    }

    public final void requestCameraPermission(final Activity activity, PermissionCallback callback) {
        // Storage permissions are requested together with the camera because the photo is written
        // to a file.
        PermissionHelper.requestPermissions(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, callback);
    }

    public final void requestStoragePermission(final Activity activity, PermissionCallback callback) {
        PermissionHelper.requestPermissions(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, callback);
    }

    public final void saveAccountInfo(LoginRsp.AccountInfo2 accountInfo, Activity activity) {
        if (accountInfo != null && activity != null) {
            // The account info is stored as JSON under sp_account_info, and
            // CountryUtils.restoreAccountInfo is called only after that write. Both steps are
            // skipped when either argument is null.
            PrefsHelper.putPref(activity, "sp_account_info", AppHelper.toJson(accountInfo));
            CountryUtils.restoreAccountInfo(activity);
        }
    }

    public void saveQrCode(final Activity activity, final Bitmap bitmap) {
        requestStoragePermission(activity, new PermissionCallback() {
            @Override
            public void onGranted() {
                ImageSaver manager = new ImageSaver(activity);
                // The current time in milliseconds becomes the file name, so each save gets a new
                // name instead of overwriting the previous QR image.
                String name = "" + System.currentTimeMillis();
                manager.saveBitmapAsync(bitmap, name, new ImageSaver.SaveCallback() {
                    @Override
                    public void onSaved(String path) {
                        // The toast uses the application context, but its success text is still
                        // read from the activity's resources.
                        ToastUtils.showSuccessToast(SessionManager.getInstance().appContext,
                                activity.getString(R.string.save_success));
                    }
                });
            }

            @Override
            public void onDenied(boolean isForeverDenied) {
                if (isForeverDenied) {
                    ToastUtils.showToast(SessionManager.getInstance().appContext,
                            activity.getString(R.string.read_write_permission));
                } else {
                    requestStoragePermission(activity, this);
                }
            }
        });
    }


    public void updateUserInfo(final Activity activity, UpdateInfoRequest request) {
        // The token is read from preferences on every call and copied into the request, so callers
        // fill only the fields they change. A missing token becomes an empty string.
        request.accessToken = PrefsHelper.getPref(activity, "ACCESS_TOKEN", "");
        HttpUtil.postJsonTo(AppHelper.toJson(request), ApiUrl.UPDATE_INFO,
                new ObjectCallback<BindPhoneRsp>() {
                    @Override
                    public void onError(Call call, int errno, String errmsg) {
                        // This method never shows the loading dialog itself. It relies on
                        // uploadAvatar having shown it, and closes it on both the error and
                        // success paths.
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(Call call, BindPhoneRsp rsp) {
                        dismissDialog();
                        // Success means a response code equal to the string "200". Only then is
                        // the returned account info saved and the screen closed; otherwise the
                        // server's message is shown and the screen stays open.
                        if (rsp.responseCode.equals(String.valueOf(200))) {
                            saveAccountInfo(rsp.accountInfo, activity);
                            finishWithResult(activity);
                        } else {
                            ToastUtils.showToast(SessionManager.getInstance().appContext, rsp.responseMessage);
                        }
                    }
                });
    }


    public void uploadAvatar(final Activity activity, File file) {
        // One loading dialog spans both requests. It stays up through the upload and is closed by
        // updateUserInfo, or here on an upload error or a non-200 reply.
        showLoadingDialog(activity);
        HttpUtil.uploadFileIfOnline(ApiUrl.UPLOAD_FILE, file, new ObjectCallback<UploadFileRsp>() {
            @Override
            public void onError(Call call, int errno, String errmsg) {
                showNetworkErrorDialog(activity);
                dismissDialog();
            }

            @Override
            public void onSuccess(Call call, UploadFileRsp rsp) {
                if (rsp.responseCode.equals(String.valueOf(200))) {
                    UpdateInfoRequest request = new UpdateInfoRequest();
                    // Only the uploaded file's URL is sent, as headPicture, so the profile update
                    // changes just the avatar.
                    request.headPicture = rsp.url;
                    updateUserInfo(activity, request);
                } else {
                    ToastUtils.showToast(SessionManager.getInstance().appContext, rsp.responseMessage);
                    dismissDialog();
                }
            }
        });
    }

}
