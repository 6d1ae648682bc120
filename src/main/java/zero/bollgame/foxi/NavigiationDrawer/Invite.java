/*
 * Shows an invite screen that lets the user share either a text invite link or a copy of the app's
 * own installed APK, and fills the rest of the screen with a share image and a banner ad. Each
 * onStart checks connectivity, starts a 20-second timer, resolves the invite link, loads the
 * banner ad and loads the share image. The link is either used directly or first shortened through
 * Firebase Dynamic Links. The timer is cancelled by whichever step succeeds; if none does in time,
 * it warns about a slow connection. The static urlLink and firstTimeFlag outlive a single activity
 * instance, so a link resolved once is reused when the screen is opened again in the same process.
 * The share button reads whichFileShare, which the two radio buttons set, to pick between
 * sendInvitation and shareApkFile.
 */
package zero.bollgame.foxi.NavigiationDrawer;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import zero.bollgame.foxi.Models.AdIdList;
import zero.bollgame.foxi.Models.MixList;
import zero.bollgame.foxi.Models.PublicMethod;
import zero.bollgame.foxi.Models.QurekaLiteList;
import zero.bollgame.foxi.Models.TrueOrFalseData;
import zero.bollgame.foxi.Network.InternetCheckActivity;
import zero.bollgame.foxi.R;

public class Invite extends AppCompatActivity {
    /**
     * Stays true until ShortLink succeeds. Because it is static, a later instance in the same
     * process skips the link request in onStart.
     */
    private static boolean firstTimeFlag = true;
    /**
     * Empty means no link has resolved yet. onCreate and the picture radio button use that
     * emptiness to decide whether the share button may be clicked.
     */
    private static String urlLink = "";
    private Button copyButton;
    private CountDownTimer countDownTimer;
    private ProgressBar imageLoadBar, linkBar;
    private ProgressDialog progressDialog;
    private RelativeLayout shareButton;
    private TextView shareButtonText, sharelinkText;
    private ImageView shareImage;
    /**
     * Started in onStart, its dialog is cancelled in onPause, and it is torn down in onStop.
     */
    private final InternetCheckActivity internetCheck = new InternetCheckActivity();
    /**
     * True shares the text link and false shares the APK. Only the two radio buttons change it;
     * the share button reads it.
     */
    private boolean whichFileShare = true;

    @Override
    public void onBackPressed() {
        // Plays the slide animation that reverses the one used in onResume.
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Invite Friends");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        imageLoadBar = findViewById(R.id.imageLoadBar);
        imageLoadBar.setVisibility(View.VISIBLE);
        linkBar = findViewById(R.id.LinkLoadbar);
        shareButtonText = findViewById(R.id.shareButtonText);
        RadioButton whichFile = findViewById(R.id.sharepicture);
        RadioButton shareApk = findViewById(R.id.shareApk);
        shareImage = findViewById(R.id.shareImage);
        sharelinkText = findViewById(R.id.sharelinkText);
        copyButton = findViewById(R.id.copyButton);
        shareButton = findViewById(R.id.shareButton);
        shareButton.setClickable(false);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog ignores touches outside it. sendInvitation and shareApkFile both
                // cancel it once they finish.
                progressDialog = new ProgressDialog(Invite.this);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                if (whichFileShare) {

                    sendInvitation();

                } else {

                    shareApkFile();

                }

            }
        });
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyShareLink();

            }
        });
        // When an earlier instance already resolved the static link, it is shown at once.
        // Otherwise the spinner stays until ShortLink or mysqlDownloadFromOtherWebSite fill in
        // urlLink.
        if (urlLink.equalsIgnoreCase("")) {
            linkBar.setVisibility(View.VISIBLE);
            shareButton.setClickable(false);
        } else {
            linkBar.setVisibility(View.GONE);
        }
        sharelinkText.setText(urlLink);
        // Picture sharing is the default, matching whichFileShare's initial true.
        whichFile.setChecked(true);
        whichFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichFileShare = true;
                sharelinkText.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
                shareButtonText.setText("share invite link");
                // The link is shared only once it has resolved.
                shareButton.setClickable(!urlLink.isEmpty());
            }
        });
        shareApk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whichFileShare = false;
                sharelinkText.setVisibility(View.GONE);

                copyButton.setVisibility(View.GONE);
                shareButtonText.setText("share Apk");
                // The APK needs no link, so it can be shared at once.
                shareButton.setClickable(true);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, including its slide animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The connectivity dialog is cancelled whenever the screen leaves the foreground.
        internetCheck.cancelDailogBox();
    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void onStart() {
        super.onStart();
        internetCheck.checkInternet(this);

        // A fresh timer is made on every start: 20000 ms in total, with 1000 ms ticks that do
        // nothing. Only onFinish matters. If neither the share image nor the link cancels it
        // within 20 seconds, the image spinner is hidden and a slow-connection toast appears.
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                imageLoadBar.setVisibility(View.GONE);
                Toast.makeText(Invite.this, "Your internet connection is very slow please check it and try again", Toast.LENGTH_LONG).show();
            }
        };
        countDownTimer.start();
        // The link is requested only while no short link has been built. A RuntimeException is
        // logged so the ad and image steps below still run.
        if (firstTimeFlag) {
            try {
                mysqlDownloadFromOtherWebSite();
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }

        }

        // The ad and the share image are reloaded on every start, whatever state the link is in.
        bannerAdLayout();

        mysqlGetImageUrl();
    }

    @Override
    public void onStop() {
        // The connectivity check is torn down before the activity's own stop handling.
        internetCheck.ondestory(this);
        try {
            super.onStop();
        } catch (IllegalArgumentException ignore) {
            super.onStop();
        }
        try {
            // Cancelling here keeps the slow-connection toast from appearing after the screen has
            // stopped.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

    private void ShortLink(String link) {
        // Builds a short dynamic link from the long link under the domain prefix held in a string
        // resource. Because the listener is registered with this activity, the callback is dropped
        // once the activity stops.
        FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(Uri.parse(link)).setDomainUriPrefix(getString(R.string.invite_application))
                .buildShortDynamicLink().addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (task.isSuccessful()) {
                    Uri shortLink = Objects.requireNonNull(task.getResult()).getShortLink();
                    @SuppressWarnings("UnusedVariable") Uri flowchartLik = Objects.requireNonNull(task.getResult()).getPreviewLink();
                    // Clearing the flag makes later starts reuse urlLink. If the result holds no
                    // short link, urlLink keeps its old value, but the spinner is still hidden and
                    // the button enabled.
                    firstTimeFlag = false;
                    if (shortLink != null) {
                        urlLink = shortLink.toString();
                    }
                    linkBar.setVisibility(View.GONE);
                    sharelinkText.setText(urlLink);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    shareButton.setClickable(true);
                } else {
                    // On failure firstTimeFlag stays true, so the next onStart asks again. The
                    // spinner stays visible and the timer keeps running until it fires or the
                    // screen stops.
                    Toast.makeText(Invite.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    /**
     * Sets up a three-step ad fallback. The MBBannerView loads first. If it fails, a 320x50
     * BannerView goes into bannerAddHereInViewPager. If that also fails and the flag allows it, a
     * random stored image goes into qurekaMintegralImage. A RuntimeException while setting up
     * either banner is logged and PublicMethod.AdsInit is called.
     */
    private void bannerAdLayout() {
        try {
            ImageView qurekaMintegralImage = findViewById(R.id.qurekaMintegralImage);
            MBBannerView mbBannerView = findViewById(R.id.mintegralBanner);
            mbBannerView.init(new BannerSize(4, 1294, 720), AdIdList.getMintegralPlacementBannerID(this), AdIdList.getMintegralUnitBannerID(this));
            mbBannerView.setAllowShowCloseBtn(false);
            mbBannerView.setRefreshTime(15);
            mbBannerView.setBannerAdListener(new BannerAdListener() {
                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String s) {
                    try {
                        RelativeLayout bannerlayout = findViewById(R.id.bannerAddHereInViewPager);
                        BannerView bannerView = new BannerView(Invite.this, AdIdList.getUnityBannerId(Invite.this), new UnityBannerSize(320, 50));
                        // Clearing the container first keeps banners from stacking if this failure
                        // handler runs more than once.
                        bannerlayout.removeAllViews();
                        bannerlayout.addView(bannerView);
                        bannerView.setListener(new BannerView.IListener() {
                            @Override
                            public void onBannerLoaded(BannerView bannerView) {

                            }

                            @Override
                            public void onBannerClick(BannerView bannerView) {

                            }

                            @Override
                            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo bannerErrorInfo) {
                                // Only a stored value equal to "true", in any letter case, enables
                                // the image fallback.
                                if (TrueOrFalseData.getQuerliteBannerAdShowOrNot(Invite.this).equalsIgnoreCase("true")) {
                                    try {
                                        SharedPreferences pref = getSharedPreferences(getString(R.string.user_details_values), Context.MODE_PRIVATE);
                                        Gson gson = new Gson();
                                        // The list is stored as JSON under this key. If it was
                                        // never saved, the value is null and no fallback image is
                                        // shown.
                                        String json = pref.getString("QurekaLiteImagesList", null);
                                        Type type = new TypeToken<List<QurekaLiteList>>() {
                                        }.getType();
                                        if (json != null) {
                                            @SuppressWarnings("unchecked") final ArrayList<QurekaLiteList> qurekaLiteLists = (ArrayList<QurekaLiteList>) gson.fromJson(json, type);
                                            // The index comes from
                                            // PublicMethod.querteRandomNumber. If it is outside
                                            // the list, get throws, and the RuntimeException catch
                                            // below logs it.
                                            final int randomNum = PublicMethod.querteRandomNumber(Invite.this);
                                            String bannerImages = qurekaLiteLists.get(randomNum).getBannerImages();
                                            // A value of "FALSE", in any letter case, marks an
                                            // entry that has no banner image.
                                            if (!bannerImages.equalsIgnoreCase("FALSE")) {
                                                try {
                                                    Glide.with(Invite.this).load(bannerImages).apply(new RequestOptions().placeholder(R.drawable.loading)).listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                                            // Returning true tells Glide the failure is handled,
                                                            // so it does not update the view and the placeholder
                                                            // stays.
                                                            return true;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                                            // Returning false lets Glide put the loaded drawable
                                                            // into the view.
                                                            return false;
                                                        }
                                                    }).into(qurekaMintegralImage);
                                                } catch (RuntimeException exception) {
                                                    exception.printStackTrace();
                                                }
                                                // randomNum is final, so a click opens the same
                                                // entry whose image is shown. It first records a
                                                // banner count and then opens that entry's URL in a
                                                // custom tab.
                                                qurekaMintegralImage.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        new PublicMethod().qurekaCountUpdateIntoDatabase("banner", Invite.this);
                                                        new PublicMethod().openChromeCustomTabUrl(qurekaLiteLists.get(randomNum).getUrl(), Invite.this);
                                                    }
                                                });
                                            }
                                        }
                                    } catch (RuntimeException exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onBannerLeftApplication(BannerView bannerView) {

                            }
                        });
                        bannerView.load();
                    } catch (RuntimeException exception) {
                        exception.printStackTrace();
                        PublicMethod.AdsInit(Invite.this);
                    }
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onCloseBanner(MBridgeIds mBridgeIds) {

                }

            });
            mbBannerView.load();
        } catch (RuntimeException exception) {
            exception.printStackTrace();
            PublicMethod.AdsInit(this);
        }

    }

    private void copyShareLink() {
        // Copies the text shown on screen, which matches urlLink once a link has resolved.
        String sLink = sharelinkText.getText().toString();
        int version = Build.VERSION.SDK_INT;
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("share Link", sLink);
        if (clipboardManager == null) {
            throw new AssertionError();
        } else {
            clipboardManager.setPrimaryClip(clipData);
        }
        Toast.makeText(this, "Link is copy", Toast.LENGTH_LONG).show();


    }

    /**
     * When the show flag is "false" (any case), the download link is URL-encoded into the link
     * parameter of a long dynamic link, together with the package name and a minimum version of 1,
     * and handed to ShortLink. Otherwise the download link is used as it stands and the screen is
     * completed just as on a ShortLink success. firstTimeFlag is left set, so this branch runs
     * again on every start.
     */
    private void mysqlDownloadFromOtherWebSite() {
        try {
            String appDownloadLinkShowOrNot = MixList.getAppDownloadLinkShowOrNot(this);
            String appDownloadLinklink = MixList.getAppDownloadLinklink(this);

            if (appDownloadLinkShowOrNot.equalsIgnoreCase("false")) {
                ShortLink("https://share.example/?link=" + Uri.encode(appDownloadLinklink) + "&apn=zero.bollgame.foxi&amv=1");
            } else {
                urlLink = appDownloadLinklink;
                linkBar.setVisibility(View.GONE);
                sharelinkText.setText(urlLink);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                shareButton.setClickable(true);
            }
        } catch (RuntimeException exception) {
            exception.printStackTrace();

        }

    }

    /**
     * Saves the share image URL and invite text to preferences under the keys ImageUrlShare and
     * inviteText, then loads the image into shareImage. The loading drawable serves as both
     * placeholder and error image.
     */
    private void mysqlGetImageUrl() {
        try {
            String imageUrlShare = MixList.getShareImageImageUrl(this);
            String inviteText = MixList.getShareImageShareText(this);
            SharedPreferences pref = getSharedPreferences(getString(R.string.user_details_values), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("ImageUrlShare", imageUrlShare);
            editor.putString("inviteText", inviteText);
            editor.apply();
            try {
                Glide.with(this).load(imageUrlShare).apply(new RequestOptions().error(R.drawable.loading).placeholder(R.drawable.loading)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Stopping the timer on failure means no slow-connection toast appears.
                        // Returning true skips Glide's own failure handling, so the error drawable
                        // is not applied.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        try {
                            // A successful load hides the spinner and stops the timer. Returning
                            // false lets Glide set the image.
                            imageLoadBar.setVisibility(View.GONE);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }

                        } catch (WindowManager.BadTokenException exception) {
                            exception.printStackTrace();
                        }
                        return false;
                    }
                }).into(shareImage);
            } catch (RuntimeException exception) {
                exception.printStackTrace();
            }
        } catch (RuntimeException exception) {
            exception.printStackTrace();
        }
    }

    private void sendInvitation() {
        // The current urlLink is added after a newline. The same string is sent as both the plain
        // and the HTML extra, so receivers that read either one get the link.
        String text = "Install this Amazing App to Watch Movies & WebSeries and Much More " + "\n" + urlLink;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Install Amazing Netflix Urdu App");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_HTML_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share With"));
        // The dialog is closed right after the chooser is launched.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    private void shareApkFile() {
        // sourceDir is the path of the installed base APK, which is the file copied and shared
        // below.
        String sourceThirdPartyApk = getApplicationContext().getApplicationInfo().sourceDir;
        Intent intent = new Intent(Intent.ACTION_SEND);
        File originalApk = new File(sourceThirdPartyApk);

        try {
            // folder in the external cache that receives the copied apk
            File tempFile = new File(getExternalCacheDir() + "/ExtractedApk");

            //if directory doesn't exists, create it
            if (!tempFile.isDirectory())
                if (!tempFile.mkdirs())
                    throw new IOException("Could not create " + tempFile.getPath());

            // get app version name
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            //rename the apk file with app version name
            tempFile = new File(tempFile.getPath() + "/" + "Netflix Urdu" + packageInfo.versionName + ".apk");

            //if file doesn't exists, create it
            if (!tempFile.exists())
                if (!tempFile.createNewFile())
                    throw new IOException("Could not create " + tempFile.getPath());

            //copy file
            // FileOutputStream truncates a copy already there, so the file always holds the
            // current APK. Both streams are closed even when the copy fails.
            try (InputStream in = new FileInputStream(originalApk);
                 OutputStream out = new FileOutputStream(tempFile)) {
                // Copies in 1024-byte chunks. The loop stops when read returns -1 at the end of
                // the stream; with a non-empty buffer, read never returns 0.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            // The dialog closes once the copy is done, before the chooser opens.
            if (progressDialog != null) {
                progressDialog.cancel();
            }

            // The authority must match a FileProvider declared for this package, and the file must
            // sit in a path that provider exposes. Otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(this, "zero.bollgame.foxi.provider", tempFile);

            intent.putExtra(Intent.EXTRA_STREAM, uri);

            // The read grant lets the receiving app open the content URI without a storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("application/vnd.android.package-archive");

            startActivity(Intent.createChooser(intent, "Share app via"));
        } catch (IOException | PackageManager.NameNotFoundException ioEx) {
            // If creating the folder or file, copying, or looking up the package fails, the dialog
            // is closed and a toast is shown instead of the chooser.
            ioEx.printStackTrace();
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            Toast.makeText(this, "Could not share the Apk, please try again", Toast.LENGTH_LONG).show();
        }

    }

}
