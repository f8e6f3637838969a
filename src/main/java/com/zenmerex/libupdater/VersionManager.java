/*
 * Compares the version the server reports with the installed version name. When the server's is
 * newer, it shows a dialog whose confirm button downloads the package into the public Downloads
 * directory behind a horizontal progress dialog, then hands the file to the package installer.
 * VersionCheck is the only public entry point: download is reached only from its dialog button,
 * and compareVersion and parse only from the version test. The download callbacks share the
 * progress dialog and the target file, and they dismiss the dialog on both success and failure.
 */
package com.zenmerex.libupdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zenmerex.af.common.util.AppUtils;
import com.zenmerex.hbjwjc.R;
import com.zenmerex.libupdater.download.utils.DownloadTips;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 版本更新: compares the server's version with the installed one, offers the update, downloads
 * the package with progress and starts its installation.
 */
public class VersionManager {

    public static void VersionCheck(final Activity activity, final VersionBean bean) {
        // An equal or older server version returns without a dialog; for example, server 1.0.9
        // against installed 1.0.10 compares 9 - 10 = -1.
        if (compareVersion(bean.getVersion(), AppUtils.getVerName(activity)) <= 0) {
            // Only a check the user asked for reports that nothing is newer; an automatic check
            // stays silent.
            if (bean.isCheckUpdater()) {
                Toast.makeText(activity, R.string.updater_no_update, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // A forced update can't be dismissed.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + bean.getVersion())
                .setMessage(bean.getContent())
                .setCancelable(!bean.isForce())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(activity, bean);
                    }
                });
        // Without a negative button, a forced update offers only the update choice.
        if (!bean.isForce()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private static void download(final Activity activity, final VersionBean bean) {
        String url = bean.getUrl();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // The file name is the URL's last path segment; a URL without a slash keeps the whole
        // string, since lastIndexOf gives -1 and substring starts at 0.
        final File apk = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMessage("正在下载新版本…");
        // The dialog can't be cancelled, so the user can't back out of the running download.
        progress.setCancelable(false);
        progress.setMax(100);
        progress.show();
        new HttpUtils().download(url, apk.getAbsolutePath(), false, false, new RequestCallBack<File>() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // Without a length from the server the size the server reported is used.
                long size = total > 0 ? total : bean.getFilesize();
                if (size > 0) {
                    // The value is a percentage of the max of 100: for example, 2,500,000 of
                    // 10,000,000 bytes gives 25. With no size known, the bar keeps its last value.
                    progress.setProgress((int) (current * 100 / size));
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                progress.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                progress.dismiss();
                // Only a FileNotFoundException cause gets its own code; every other failure is
                // shown with the I/O error code in the toast.
                int code = error.getCause() instanceof FileNotFoundException
                        ? DownloadTips.DOWNLOAD_ERROR_FILE_NOT_FOUND : DownloadTips.DOWNLOAD_ERROR_IO_ERROR;
                Toast.makeText(activity, "下载失败(" + code + ")，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Compares dotted version names part by part as numbers: "1.0.10" is newer than "1.0.9".
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        // Parts missing from the shorter name count as 0, so 1.0 equals 1.0.0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            // A part that isn't a plain integer, such as "beta", counts as 0 instead of failing
            // the comparison.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
