/*
 * Shows details of an available app update read from MixList. On a button press it either opens
 * the update URL in a viewer or downloads the APK into the public Download folder and launches the
 * package installer on it. The button's background drawable serves as its state: with the normal
 * drawable a click proceeds, with the downloading drawable further clicks are ignored until the
 * completion broadcast or a permission denial restores it. On Android 6.0 and later the download
 * waits for storage permission, and onRequestPermissionsResult resumes it once every requested
 * permission is granted. The completion receiver is registered just before each download starts
 * and unregistered on completion or in onDestroy.
 */
package zero.bollgame.foxi.Extra;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import zero.bollgame.foxi.R;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

import zero.bollgame.foxi.Lib.DownloadSongService;
import zero.bollgame.foxi.Models.MixList;

public class UpdateActivity extends AppCompatActivity {
    /**
     * Request code shared by requestPermission and onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Assigned in onCreate; the receiver and the permission result handler both use it and need
     * that assignment to have happened.
     */
    private Button updateButton;
    /**
     * Receives every DownloadManager completion but acts only on the id stored in
     * DownloadSongService.downloadId. "extra_download_id" is the value of
     * DownloadManager.EXTRA_DOWNLOAD_ID, and -1 is used when the extra is missing.
     */
    private final BroadcastReceiver onDownloadComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            long referenceId = intent.getLongExtra("extra_download_id", -1);
            if (DownloadSongService.downloadId == referenceId) {
                updateButton.setBackground(getResources().getDrawable(R.drawable.update_button_normal));
                Toast.makeText(UpdateActivity.this, "Download Completed", Toast.LENGTH_SHORT).show();
                try {
                    // Unregistering inside onReceive makes the receiver fire once per download;
                    // the catch covers a receiver that is already removed.
                    unregisterReceiver(onDownloadComplete);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                installApk();
            }
        }
    };

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, though requestPermission may also ask for READ.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(UpdateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Hands the update URL to any app that handles ACTION_VIEW; if none is installed the exception
     * is absorbed and nothing opens.
     */
    private void goUpdateThroughPlayStore() {
        try {
            Uri download_app_url = Uri.parse(MixList.getAppVersionUrl(UpdateActivity.this));
            startActivity(new Intent(Intent.ACTION_VIEW, download_app_url));
        } catch (ActivityNotFoundException anfe) {
            anfe.printStackTrace();
        }
    }

    /**
     * Builds the install intent for the APK at the same Download path and MixList file name the
     * download writes to.
     */
    private void installApk() {
        try {
            File toInstall = new File(Environment.getExternalStorageDirectory() + "/Download/" + MixList.getAppVersionAppName(UpdateActivity.this));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri, urifile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(UpdateActivity.this, getApplicationContext().getPackageName() + ".provider", toInstall);
                urifile = apkUri;
                intent.setDataAndType(urifile, "application/vnd.android.package-archive");
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    grantUriPermission(resolveInfo.activityInfo.packageName, urifile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // setFlags replaces earlier flags, so new-task, clear-top and both grant flags are
                // set together.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Asks the installer to treat the package as coming from this app rather than from
                // an unknown source.
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                intent.setDataAndType(Uri.fromFile(toInstall), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If a rationale should be shown, a toast explains the need and only WRITE is requested;
     * otherwise READ and WRITE are requested together, both under PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(UpdateActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(UpdateActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(UpdateActivity.this, "Write External Storage permission allows us to do store Apk. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(UpdateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(UpdateActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Back finishes the activity; onDestroy then unregisters the receiver, so a download that
     * completes later does not trigger installApk from here.
     */
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        Toolbar toolbar = findViewById(R.id.update_toolbar);
        setSupportActionBar(toolbar);
        try {
            // requireNonNull throws if the toolbar gave no action bar, and the catch then skips
            // setting the title.
            Objects.requireNonNull(getSupportActionBar());
            getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>Updation</font>"));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        TextView appName = findViewById(R.id.app_name_text);
        TextView appVersion = findViewById(R.id.app_version_text);
        TextView appLink = findViewById(R.id.app_link_text);
        TextView apkDownloadLocation = findViewById(R.id.apk_download_location_text);
        TextView textView = findViewById(R.id.text);

        // Each MixList value equal to "false", in any letter case, hides its TextView. A null
        // value would throw, and the catch would then skip the rest of this block, including the
        // button setup.
        try {
            if (!MixList.getAppVersionAppName(UpdateActivity.this).equalsIgnoreCase("false")) {
                appName.setText("App Name: " + MixList.getAppVersionAppName(UpdateActivity.this));
            } else {
                appName.setVisibility(View.GONE);
            }

            if (!MixList.getAppVersionValue(UpdateActivity.this).equalsIgnoreCase("false")) {
                appVersion.setText("App Version: " + MixList.getAppVersionValue(UpdateActivity.this));
            } else {
                appVersion.setVisibility(View.GONE);
            }

            if (!MixList.getAppVersionImageUrl(UpdateActivity.this).equalsIgnoreCase("false")) {
                appLink.setText("App Link: " + MixList.getAppVersionImageUrl(UpdateActivity.this));
            } else {
                appLink.setVisibility(View.GONE);
            }

            if (!MixList.getAppVersionPlayStoreUpdateShow(UpdateActivity.this).equalsIgnoreCase("false")) {
                apkDownloadLocation.setText("Apk Download Location: " + MixList.getAppVersionPlayStoreUpdateShow(UpdateActivity.this));
            } else {
                apkDownloadLocation.setVisibility(View.GONE);
            }

            if (!MixList.getAppVersionText(UpdateActivity.this).equalsIgnoreCase("false")) {
                textView.setText(MixList.getAppVersionText(UpdateActivity.this));
            } else {
                textView.setVisibility(View.GONE);
            }

            updateButton = findViewById(R.id.update_app_button);
            updateButton.setBackground(getResources().getDrawable(R.drawable.update_button_normal));
            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Comparing ConstantState tells which drawable is set; only the normal
                    // drawable lets the click proceed.
                    if (updateButton.getBackground().getConstantState() == getResources().getDrawable(R.drawable.update_button_normal).getConstantState()) {

                        updateButton.setBackground(getResources().getDrawable(R.drawable.update_button_downloading));
                        // Flag "1" sends the user to the update URL instead of downloading.
                        if (MixList.getAppVersionFlag(UpdateActivity.this).equalsIgnoreCase("1")) {
                            goUpdateThroughPlayStore();
                        } else {
                            // Storage is a runtime permission from Android 6.0; without it
                            // requestPermission runs, and onRequestPermissionsResult continues the
                            // download.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (checkPermission()) {
                                    // An existing file with the update's name is deleted before
                                    // downloading; the delete result is ignored.
                                    File toInstall = new File(Environment.getExternalStorageDirectory() + "/Download/" + MixList.getAppVersionAppName(UpdateActivity.this));
                                    if (toInstall.exists()) {
                                        try {
                                            toInstall.getCanonicalFile().delete();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Toast.makeText(UpdateActivity.this, "Downloading start", Toast.LENGTH_LONG).show();
                                    // The receiver is registered before the service starts, so a
                                    // fast completion broadcast is not missed.
                                    registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                    // The service gets the update URL, the folder string
                                    // "DownloadManager/" and the APK file name.
                                    startService(DownloadSongService.getDownloadService(UpdateActivity.this, MixList.getAppVersionUrl(UpdateActivity.this), "DownloadManager".concat("/"), MixList.getAppVersionAppName(UpdateActivity.this)));
                                } else {
                                    requestPermission();
                                }
                            } else {
                                Toast.makeText(UpdateActivity.this, "Downloading start", Toast.LENGTH_LONG).show();
                                registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                startService(DownloadSongService.getDownloadService(UpdateActivity.this, MixList.getAppVersionUrl(UpdateActivity.this), "DownloadManager".concat("/"), MixList.getAppVersionAppName(UpdateActivity.this)));
                            }
                        }
                    }
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Replaces the App Name text set above with the part before the first '.', e.g.
        // "MyApp.apk" gives "MyApp"; a name without a dot is shown whole. A name equal to "false"
        // was hidden above and stays hidden even though its text changes here.
        String appVersionAppName = MixList.getAppVersionAppName(UpdateActivity.this);
        String appnamePrint = "";
        for (int i = 0; i < appVersionAppName.length(); i++) {
            char ch = appVersionAppName.charAt(i);
            if (ch == '.') {
                break;
            } else {
                appnamePrint += ch;
            }
        }
        appName.setText("App Name: " + appnamePrint);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered or was already removed in onReceive, and the catch absorbs it.
        try {
            unregisterReceiver(onDownloadComplete);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download starts only if the loop reaches the last result with no denial; the first
        // denial restores the normal button and stops the loop. An empty grantResults array, as an
        // interrupted request delivers, does nothing.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            for (int i = 0; i < grantResults.length; i++) {
                int item = grantResults[i];
                // Checking whether user granted the permission or not.
                if (item == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(UpdateActivity.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    Toast.makeText(UpdateActivity.this, "Downloading Failed", Toast.LENGTH_LONG).show();
                    updateButton.setBackground(getResources().getDrawable(R.drawable.update_button_normal));
                    break;
                } else if (i == grantResults.length - 1) {
                    // Same delete, register and start sequence as the click handler.
                    File toInstall = new File(Environment.getExternalStorageDirectory() + "/Download/" + MixList.getAppVersionAppName(UpdateActivity.this));
                    if (toInstall.exists()) {
                        try {
                            toInstall.getCanonicalFile().delete();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(UpdateActivity.this, "Downloading start", Toast.LENGTH_LONG).show();
                    registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    startService(DownloadSongService.getDownloadService(UpdateActivity.this, MixList.getAppVersionUrl(UpdateActivity.this), "DownloadManager".concat("/"), MixList.getAppVersionAppName(UpdateActivity.this)));
                }
            }
        }
    }
}
