/*
 * Dialog that lets the user take a camera photo or pick a gallery image, crop it and upload it as
 * the user icon. The camera button first inserts an empty MediaStore image row and asks the camera
 * to write into it. The gallery button clears that uri, so onActivityResult can tell which source
 * answered. Either result is resolved to a file path by getPath and handed to
 * ImageSelectUtils.cropPicture. The crop result comes back with request code 2; its bitmap is
 * written to a JPEG in the cache directory and uploaded through Task_user_seticon. A successful
 * upload reports to the callback, while a failed one dismisses the dialog.
 */
package com.zenmerex.hbjwjc.user;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.CursorLoader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.zenmerex.af.common.util.StringUtils;
import com.zenmerex.af.common.util.ToastUtils;
import com.zenmerex.dxxwapi.domain.user.R_user_seticon;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.hbjwjc.utils.ImageSelectUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Calendar;

/**
 * 图片选择对话框
 */
public class F_SelectPictureDialogFragment extends DialogFragment {

    /**
     * These codes, plus 2 for the crop result, are how onActivityResult tells the returns apart,
     * so any new request code must avoid 2, 10 and 11.
     */
    public static final int CAMERA_REQUEST_CODE = 10; //相机
    public static final int GALLERY_REQUEST_CODE = 11;//相册

    private SelectPictureDialogCallBack mSelectPictureDialogCallBack;

    private String mPicPath;//获得图片

    /**
     * The callback is held only in a field and is not put into fragment arguments.
     */
    static F_SelectPictureDialogFragment newInstance(SelectPictureDialogCallBack l) {
        F_SelectPictureDialogFragment f = new F_SelectPictureDialogFragment();
        f.setSelectPictureDialogCallBack(l);
        return f;
    }

    public void setSelectPictureDialogCallBack(
            SelectPictureDialogCallBack mSelectPictureDialogCallBack) {
        this.mSelectPictureDialogCallBack = mSelectPictureDialogCallBack;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Widens the dialog to the full screen width while keeping its current height; this runs
        // on every onStart.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the content view exists, which is why it
        // comes before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.f_selectpicturedialog, container, false);
        // Injection also wires the OnClick-annotated methods below to their buttons.
        ViewUtils.inject(this, v);
        return v;
    }

    /**
     * 修改用户头像
     */
    private void upload(final String fn) {

        // On success the callback receives this dialog and the uploaded file string, and the
        // dialog is not dismissed here. On an error result the dialog closes and the server
        // message is shown.
        new Task_user_seticon(getActivity(), fn) {
            @Override
            protected void onSuccess(R_user_seticon obj) throws Exception {
                super.onSuccess(obj);
                if (!obj.isError()) {
                    if (mSelectPictureDialogCallBack != null) {
                        mSelectPictureDialogCallBack.onSelectedPicture(F_SelectPictureDialogFragment.this, fn);
                    }
                } else {
                    //上传失败
                    F_SelectPictureDialogFragment.this.dismiss();
                    ToastUtils.show(getContext(), obj.getMsg());
                }
            }

            @Override
            protected void onException(Exception ex) throws RuntimeException {
                super.onException(ex);
                // A failed request also closes the dialog, so the user never waits on a stalled
                // upload screen.
                F_SelectPictureDialogFragment.this.dismiss();
            }

        }.start();
    }

    /**
     * 获取存储位置
     */
    private Uri mImageFileUri;

    @OnClick(R.id.btn_camera)
    public void btn_cameraOnClick(View view) {
        // Inserting empty ContentValues creates a new image row whose uri the camera writes into.
        // When the insert returns null, no camera is started and a toast is shown.
        mImageFileUri = getActivity().getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        if (mImageFileUri != null) {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageFileUri);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            ToastUtils.show(getActivity(), "无法添加图片");
        }
    }

    @SuppressWarnings("deprecation")
    private String getPath(Uri uri) {
        // A MediaStore content uri has a path beginning with "/external" and is resolved through
        // its DATA column. Any other uri's path, such as a file uri's, is returned as it is.
        String fileName = uri.getPath();
        if (fileName.startsWith("/external")) {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(getActivity(), uri, proj, null,
                    null, null);
            // loadInBackground runs the query on the calling thread here. A missing cursor raises
            // an exception that the catch in onActivityResult turns into a toast.
            Cursor cursor = loader.loadInBackground();

            int actual_image_column_index = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            fileName = cursor.getString(actual_image_column_index);
            cursor.close();
        }
        return fileName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored entirely, including a cancelled camera or crop.
        if (Activity.RESULT_OK == resultCode) {
            try {
                switch (requestCode) {

                    case GALLERY_REQUEST_CODE:
                        // A null mImageFileUri means the gallery button was used last, so the
                        // picked image comes from the result intent. Otherwise the camera wrote
                        // into the inserted uri.
                        if (mImageFileUri == null) {
                            mPicPath = getPath(data.getData());
                        } else {
                            mPicPath = getPath(mImageFileUri);
                        }

                        // No crop is started when the path could not be resolved to a non-empty
                        // string.
                        if (!StringUtils.isEmpty(mPicPath)) {
                            ImageSelectUtils.getInstance().cropPicture(this, Uri.fromFile(new File(mPicPath)));
                        }
                        break;

                    case CAMERA_REQUEST_CODE:
                        // Same resolution as the gallery case. Whichever button was used last
                        // decides the source, not the request code.
                        if (mImageFileUri == null) {
                            mPicPath = getPath(data.getData());
                        } else {
                            mPicPath = getPath(mImageFileUri);
                        }

                        if (!StringUtils.isEmpty(mPicPath)) {
                            ImageSelectUtils.getInstance().cropPicture(this, Uri.fromFile(new File(mPicPath)));
                        }
                        break;

                    //裁剪图片
                    case 2:
                        // The crop result delivers the image as a Bitmap in the "data" extra.
                        Bitmap bitmap = data.getParcelableExtra("data");
                        File temp = getActivity().getCacheDir();
                        if (!temp.exists())
                            temp.mkdir();
                        // The file is named after the current time in milliseconds, so each crop
                        // writes a new file in the cache directory.
                        File tempFile = new File(temp.getAbsolutePath() + "/" + Calendar.getInstance().getTimeInMillis() + ".jpg");
                        try (FileOutputStream foutput = new FileOutputStream(tempFile)) {
                            // The image is compressed at full JPEG quality, and the upload starts
                            // only if compress reports success. The string uploaded is the file
                            // uri, not a plain path.
                            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, foutput)) {
                                upload(Uri.fromFile(tempFile).toString());
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            } catch (Exception ee) {
                // Any exception in any branch, such as a null intent or bitmap, ends here with the
                // same toast.
                Toast.makeText(getActivity(), "请从相册选择", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 调用相册gallery
     */
    @OnClick(R.id.btn_picture)
    public void btn_pictureOnClick(View view) {

        // Clearing the uri makes the gallery result read the picked image from the returned
        // intent.
        mImageFileUri = null;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }

    /**
     * Receives the dialog and the uploaded file uri string after a successful icon upload.
     */
    public static interface SelectPictureDialogCallBack {
        public void onSelectedPicture(DialogFragment dialog, String picPath);
    }

    /**
     * 实例化
     *
     */
    public static void showDialog(FragmentManager fm, SelectPictureDialogCallBack l) {

        // The class name is used as the fragment tag.
        DialogFragment newFragment = F_SelectPictureDialogFragment.newInstance(l);
        newFragment.show(fm, "F_SelectPictureDialogFragment");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
