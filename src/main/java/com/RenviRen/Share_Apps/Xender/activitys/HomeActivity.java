package com.RenviRen.Share_Apps.Xender.activitys;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.codemybrainsout.ratingdialog.RatingDialog;

import com.RenviRen.Share_Apps.Xender.R;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;
import com.onesignal.OneSignal;
import com.share.apps.helpers.AdsHelper;
import com.share.apps.helpers.FileManager;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * Start screen. It shows ads, the rating prompt and the distribution consent, plus a button that
 * opens AppListsActivity once storage permission is held.
 */
public class HomeActivity extends AppCompatActivity {
    private NativeAdsManager nativeAdsManager;
    private NativeAdScrollView nativeAdScrollView;
    private Window window;
    private int permissionRequestCode = 2701;

    boolean distributionAccepted = false;
    boolean backPressedOnce = false;


    public MaterialDialog.Builder distributionAlert() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title(getString(R.string.distbution_title));
        builder.content(getString(R.string.distbution_message1)
                + getString(R.string.distbution_message2) + "\n\n"
                + getString(R.string.distbution_message3));
        builder.positiveText(R.string.distbution_accept);
        builder.negativeText(R.string.distbution_cancel);
        builder.callback(new MaterialDialog.ButtonCallback() {

            @Override
            public void onPositive(MaterialDialog dialog) {
                // Accepting stores dist_flag = true, so onCreate stops offering this dialog.
                // commit() writes synchronously, before the dialog is dismissed. Declining
                // finishes the activity.
                SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(HomeActivity.this).edit();
                editor.putBoolean("dist_flag", true);
                editor.commit();
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                HomeActivity.this.finish();
            }
        });
        builder.cancelable(false);
        return builder;
    }

    @Override
    public void onBackPressed() {
        // Double-back to exit. The first press arms backPressedOnce and shows a toast. A second
        // press within 2000 ms exits, and after that the Handler disarms the flag.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit",
                Toast.LENGTH_SHORT).show();
        // Created on the UI thread, so the reset runs on the main looper.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        OneSignal.Builder notificationBuilder = OneSignal
                .startInit(this);
        notificationBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        notificationBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        notificationBuilder.init();
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        RatingDialog.Builder builder = new RatingDialog.Builder(this);

        builder.icon(getResources().getDrawable(
                R.drawable.icon));


        builder.session(2);
        builder.title("Discover the new movies and tv show,Don't forget to help us with 5 stars!!");

        builder.titleTextColor(R.color.black);

        builder.positiveButtonText("Not Now");

        builder.negativeButtonText("Never");

        builder.positiveButtonTextColor(R.color.black);
        builder.negativeButtonTextColor(R.color.black);
        builder.formTitle("Submit Feedback");
        builder.formHint("Tell us where we can improve");
        builder.formSubmitText("Submit");
        builder.formCancelText("Cancel");
        builder.ratingBarColor(R.color.yellow);

        // The store link uses this app's package name.
        builder.playstoreUrl("https://play.google.com/store/apps/details?id="
                + getPackageName());

        builder.onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
            @Override
            public void onRatingSelected(float rating, boolean thresholdCleared) {
            }
        });

        builder.onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
            @Override
            public void onFormSubmitted(String feedback) {
                //Called when feedback is submitted
            }
        });

        // Built and shown from onCreate. Neither listener acts on the rating or the feedback.
        builder.build().show();
        window = getWindow();
        // Content is laid out behind the status bar, and the insets stay stable when system bars
        // change.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AdView adView = findViewById(R.id.adView);
        AdsHelper.loadAdmobBannerAds(adView);


        // Requests up to 5 native ads. The scroll view is built only once they load and is added
        // to hscrollContainer. On error nothing is shown.
        nativeAdsManager = new NativeAdsManager(this, AdsHelper.fb_native_id,
                5);
        nativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // Now you can populate your NativeAdScrollView
                nativeAdScrollView = new NativeAdScrollView(HomeActivity.this,
                        nativeAdsManager, NativeAdView.Type.HEIGHT_300);
                LinearLayout hscrollContainer = findViewById(R.id.hscrollContainer);
                hscrollContainer.addView(nativeAdScrollView);
            }

            @Override
            public void onAdError(AdError e) {
            }
        });

        nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        // The default of false means a fresh install sees the consent dialog.
        distributionAccepted = PreferenceManager.getDefaultSharedPreferences(
                this).getBoolean("dist_flag", false);

        if (!distributionAccepted) {
            distributionAlert().show();
        }

        findViewById(R.id.splash_startbutton).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        ContextCompat.checkSelfPermission(HomeActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        // Folder creation and navigation happen here when permission is already
                        // held, and in onRequestPermissionsResult after a grant. Keep the two
                        // paths in step.
                        if (hasStoragePermission()) {
                            FileManager file_manager = new FileManager(
                                    HomeActivity.this);
                            file_manager.createFolder("Share Apps");
                            startActivity(new Intent(HomeActivity.this,
                                    AppListsActivity.class));

                        } else {
                            requestStoragePermission();

                        }
                    }

                });
    }

    public AlertDialog onCreateAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("Apps Backup Permission");
        builder.setMessage("Please allow Permission for backup apps to SD Card");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for permissionRequestCode are handled. Other codes fall through untouched.
        if (requestCode == permissionRequestCode) {
            // An empty grantResults, as when the request is cancelled, counts as a denial and
            // shows the explanation dialog.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                FileManager file_manager = new FileManager(this);
                file_manager.createFolder("Share Apps");
                startActivity(new Intent(HomeActivity.this,
                        AppListsActivity.class));

            } else {
                AlertDialog alertDialog = onCreateAlertDialog();
                alertDialog.show();

            }
            return;
        }
    }

    @Override
    protected void onRestart() {
        // Starts an interstitial load every time the user comes back here, for example from
        // AppListsActivity.
        super.onRestart();
        AdsHelper.loadAdmobInterstitialAds(this);
    }

    private boolean hasStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Both branches request the permission with permissionRequestCode, so the answer always
     * arrives in the handler above.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    permissionRequestCode);
        }
    }
}
