/*
 * Screen for choosing and uploading a profile picture. initView sizes the avatar as a screen-wide
 * square, shows the choice dialog right away, and reopens it when the avatar is tapped, using the
 * same double-click guard as the dialog's listeners. Those listeners start the camera or the
 * gallery through MyQRCodeViewModel. onActivityResult sends each result by its request code:
 * gallery URIs are resolved to file paths, and the image is compressed on a background AsyncTask.
 * The decoded bitmap is then shown and the file is passed to the view model's uploadAvatar.
 * initData shows the cached account head picture if one is stored.
 */
package com.transsion.paynicorn.paysdk.account.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import account.aspect.DoubleClickAspect;

import app.account.util.ClickGuard;
import app.account.util.ImageSaver;
import app.account.util.CountryUtils;
import app.account.util.ImageLoader;
import app.support.DialogFactory;
import app.support.Logger;

import com.transsion.paynicorn.paysdk.account.R;
import com.transsion.paynicorn.paysdk.account.base.BaseVMActivity;
import com.transsion.paynicorn.paysdk.account.base.BaseViewModel;
import com.transsion.paynicorn.paysdk.account.viewmodel.MyQRCodeViewModel;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 设置头像
 */
public class SetAvatarActivity extends BaseVMActivity {

    /**
     * Assigned in getViewModel; its request codes route results in onActivityResult, and its
     * imageUri points to the camera capture.
     */
    public MyQRCodeViewModel viewModel;
    /**
     * Found in initView; every decoded avatar bitmap is shown here.
     */
    public ImageView avatarView;
    /**
     * Read only in the request-code-873 branch of onActivityResult, which logs an error instead of
     * decoding when it is null.
     */
    public Uri imageUri;

    @Override
    public boolean isBlackStatusBar() {
        return true;
    }

    @Override
    public void setRefreshing2(boolean loading) {

    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    @Override
    public BaseViewModel getViewModel() {
        // Each call builds a new model and stores it in viewModel, the field that the rest of the
        // class and the listeners read.
        viewModel = new MyQRCodeViewModel();
        return viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_avatar;

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        avatarView = (ImageView) findViewById(R.id.iv_head);
        adjustAvatarSize();
        // The choice dialog opens as soon as the screen is set up, before any tap.
        showAvatarDialog();
        // Taps are routed through onAvatarClick so they pass the same fast-click guard as the
        // dialog buttons.
        avatarView.setOnClickListener(v -> onAvatarClick(v));

    }

    @Override
    public void initData() {
        // Loads only when loadAccountInfo returns non-null and the cached account info has a
        // non-empty head picture.
        if (CountryUtils.loadAccountInfo(this) != null && !TextUtils.isEmpty(CountryUtils.cachedAccountInfo.headPicture)) {
            ImageLoader.loadImage(getApplicationContext(), CountryUtils.cachedAccountInfo.headPicture, avatarView);
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.belvavan_set_avatar);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyQRCodeViewModel model = viewModel;
        // Gallery results whose result code is not RESULT_OK are ignored, and request codes that
        // match no branch do nothing.
        if (requestCode == model.galleryRequestCode) {
            if (resultCode == RESULT_OK) {
                // From API 19 (KITKAT) the picker can return document URIs, which need the
                // DocumentsContract resolution.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    handleDocumentPick(data);
                } else {
                    //handle when photo is below Build.VERSION_CODES.KITKAT
                    handleLegacyPick(data);
                }
            }
        } else if (requestCode == model.cameraRequestCode) {
            //camera
            if (resultCode != RESULT_OK) {
                return;
            }
            // Compression runs on the thread pool so file work stays off the main thread;
            // onPostExecute then updates the view and starts the upload on the main thread.
            new AsyncTask<Void, Void, File>() {

                @Override
                public File doInBackground(Void... params) {
                    SetAvatarActivity activity = SetAvatarActivity.this;
                    return ImageSaver.compressImageFile(ImageSaver.getFilePathFromUri(activity, viewModelOf(activity).imageUri));
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onPostExecute(File file) {
                    super.onPostExecute(file);
                    // A null file skips both display and upload; a file that decodes to no bitmap
                    // is still uploaded, and the current image stays in place.
                    if (file != null) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        if (bitmap != null) {
                            getAvatarView(SetAvatarActivity.this).setImageBitmap(bitmap);
                        }
                        viewModelOf(SetAvatarActivity.this).uploadAvatar(SetAvatarActivity.this, file);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        } else if (requestCode == 873) {
            try {
                if(imageUri!=null){
                    // A FileNotFoundException from openInputStream is only printed, and the avatar
                    // keeps its previous image.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                    avatarView.setImageBitmap(bitmap);
                }else{
                    Logger.error("", "onActivityResult: Uri is null");

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public final void handleLegacyPick(Intent data) {
        Uri uri = data.getData();
        // With a null selection, the first row returned for the URI supplies the path.
        String imagePath = queryImagePath(uri, null);
        loadAvatar(imagePath);
    }

    @TargetApi(19)
    public final void handleDocumentPick(Intent data) {
        // Stays null for document URIs from other authorities and for other schemes, and
        // loadAvatar then shows a failure toast.
        String imagePath = null;
        Uri uri = data.getData();
        if (DocumentsContract.isDocumentUri(this, uri)) {
            //get id number and query the path with it
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media document IDs have the form type:id, so "image:42" gives the selection
                // "_id=42" on the external images table.
                String id = docId.split(":")[1];//get real number
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = queryImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                if (docId.startsWith("raw:")) {
                    // A raw ID holds the path itself: "raw:/storage/a.jpg" gives "/storage/a.jpg".
                    imagePath = docId.substring(4);
                } else if (TextUtils.isDigitsOnly(docId)) {
                    // A numeric ID such as "15" is appended as row id 15 to the public downloads
                    // URI and then queried.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    imagePath = queryImagePath(contentUri, null);
                } else {
                    imagePath = queryImagePath(uri, null);
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            //handle content uri
            imagePath = queryImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            //handle file uri
            imagePath = uri.getPath();
        }
        loadAvatar(imagePath);
    }

    public final void loadAvatar(String imagePath) {
        Logger.debug("", "imagePath------>" + imagePath);
        // A null path shows a toast instead of starting the task.
        if (imagePath != null) {
            new AsyncTask<Void, Void, File>() {

                @Override
                public File doInBackground(Void... params) {
                    // Any exception from compression leaves file null, so onPostExecute neither
                    // displays nor uploads anything.
                    File file = null;
                    try {
                        file = ImageSaver.compressImageFile(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.debug("", "Exception--->" + e.getMessage());
                    }
                    return file;
                }

                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                }

                @Override
                public void onPostExecute(File file) {
                    super.onPostExecute(file);
                    if (file != null) {
                        //show user select bitmap pic;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // The preview is set before uploadAvatar is called.
                        getAvatarView(SetAvatarActivity.this).setImageBitmap(bitmap);
                        viewModelOf(SetAvatarActivity.this).uploadAvatar(SetAvatarActivity.this, file);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(this, "failed to get image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the DATA column of the first matching row, or null when there is no cursor, no row
     * or no DATA column; a non-null cursor is closed after reading.
     */
    public final String queryImagePath(Uri externalContentUri, String selection) {
        String imagePath = null;
        Cursor cursor = getContentResolver().query(externalContentUri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (columnIndex >= 0) {
                    imagePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
        }
        return imagePath;
    }

    public final void adjustAvatarSize() {
        ViewGroup.LayoutParams layoutParams = avatarView.getLayoutParams();
        // Width and height both take the screen width, which makes the avatar a square as wide as
        // the screen.
        layoutParams.width = CountryUtils.getScreenWidth(this);
        layoutParams.height = CountryUtils.getScreenWidth(this);
        avatarView.setLayoutParams(layoutParams);
    }

    public final void showAvatarDialog() {
        // Each call builds a new dialog and binds fresh listeners to it, so each listener's
        // dismiss closes the dialog it belongs to.
        Dialog dialog = DialogFactory.createDialog(this, R.layout.dialog_set_avatar_layout);
        dialog.show();
        dialog.findViewById(R.id.tv_photograph).setOnClickListener(new PhotographClickListener(this, dialog));
        dialog.findViewById(R.id.tv_album).setOnClickListener(new AlbumClickListener(this, dialog));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new CancelClickListener(this, dialog));
    }

    /**
     * Built once when the class loads; describes the initView click lambda and is reused for each
     * avatar tap.
     */
    public static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoint();
    }

    public static void initJoinPoint() {
        Factory factory = new Factory("SetAvatarActivity.java", SetAvatarActivity.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.transsion.paynicorn.paysdk.account.activity.SetAvatarActivity",
                        "android.view.View", "v", "", "void"), 66);
    }

    private void onAvatarClick(View v) {
        // The view is the single argument, which the guard reads back as getArgs()[0].
        JoinPoint join = Factory.makeJP(clickJoinPoint, this, this, v);
        avatarClickAdvice(this, v, join, DoubleClickAspect.aspectOf(), (ProceedingJoinPoint) join);
    }

    public static final void runAvatarClick(SetAvatarActivity activity, View v, JoinPoint join) {
        // An accepted avatar tap only reopens the choice dialog.
        activity.showAvatarDialog();
    }

    // Runs the click only when it is not a fast repeated click.
    public static final void avatarClickAdvice(SetAvatarActivity activity, View v, JoinPoint join,
                                               DoubleClickAspect aspect, ProceedingJoinPoint proceedingJoin) {
        if (!ClickGuard.isFastDoubleClick((View) proceedingJoin.getArgs()[0])) {
            runAvatarClick(activity, v, proceedingJoin);
        } else {
            Logger.error("", "--------------------------OnDoubleClick3");
        }
    }

    /**
     * Static accessors that let the listeners and the anonymous tasks read the fields through an
     * explicit activity reference.
     */
    public static MyQRCodeViewModel viewModelOf(SetAvatarActivity activity) {
        return activity.viewModel;
    }

    public static ImageView getAvatarView(SetAvatarActivity activity) {
        return activity.avatarView;
    }
}
