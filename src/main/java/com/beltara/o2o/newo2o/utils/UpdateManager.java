/*
 * Runs an app update flow. The constructor immediately shows a confirm dialog, a positive answer
 * starts download, and a successful download hands the file to install. The fields captured in the
 * constructor are read later by the asynchronous callbacks, so the context must stay usable until
 * the download ends. getVersionCode and getVersionName are separate static lookups for the
 * installed package.
 */
package com.beltara.o2o.newo2o.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 版本更新：构造时询问是否更新，确定后用 xUtils 把安装包下载到应用的外部文件目录（显示进度），
 * 下载完交给系统安装器（FileProvider 的 content 地址，authority 为 包名.fileprovider）。
 */
public class UpdateManager {

    private Context context;
    private String apkUrl;
    private String name;
    private String packageName;

    /**
     * @param apkUrl      安装包地址
     * @param name        安装包文件名（不带 .apk）
     * @param packageName 应用包名
     */
    public UpdateManager(Context context, String apkUrl, String name, String packageName) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.name = name;
        this.packageName = packageName;
        // Only the positive button proceeds; cancel or the back key leaves without downloading.
        new AlertDialog(context, "版本更新", "发现新版本，是否下载更新？", new AlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                if (isPositive) {
                    download();
                }
            }
        }).show();
    }

    private void download() {
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle("正在下载");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMax(100);
        // The dialog is not cancelable, so the user cannot close it; it is dismissed only in
        // onFinished.
        pd.setCancelable(false);
        pd.show();
        RequestParams params = new RequestParams(apkUrl);
        params.setSaveFilePath(new File(context.getExternalFilesDir(null), name + ".apk").getAbsolutePath());
        // Auto-rename is off, so the file is saved under exactly the name given.
        params.setAutoRename(false);
        // Resume is disabled, so each download starts from the first byte.
        params.setAutoResume(false);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Total is 0 or less when the size is unknown, and skipping that case avoids
                // dividing by zero. The math is done in long before narrowing; for example, 512 of
                // 2048 bytes gives 25.
                if (total > 0) {
                    pd.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(File result) {
                install(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the progress
                // dialog is dismissed on every outcome.
                pd.dismiss();
            }
        });
    }

    private void install(File apk) {
        // The authority must match a FileProvider declared for this package; otherwise
        // getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, packageName + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read permission lets the installer open the content Uri, and NEW_TASK allows
        // starting it from a non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 已安装的版本号，取不到时为 0。
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Falls back to 0 when the package lookup fails.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 已安装的版本名，取不到时为 ""。
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * Looks up this app's own package with flags 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
