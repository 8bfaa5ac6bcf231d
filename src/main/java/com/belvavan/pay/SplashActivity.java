/*
 * Shows the version on a splash screen and, after two seconds, hands control to PayManager and
 * closes, unless the Play update check has started an immediate update. The update check is
 * asynchronous. launchResolution sets paymentPending while the update flow is open, and the
 * delayed runnable then skips its hand-off. When that flow returns with request code 10000,
 * onActivityResult performs the hand-off instead.
 */
package com.belvavan.pay;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.config2.PayManager;

public class SplashActivity extends AppCompatActivity {
    public TextView versionText;
    /**
     * True only while an immediate update flow started by launchResolution is open. The delayed
     * runnable reads it so the hand-off is not done twice.
     */
    public boolean paymentPending = false;
    public static boolean isPaymentPending(SplashActivity activity) {
        return activity.paymentPending;
    }

    private void launchResolution(@NonNull AppUpdateManager appUpdateManager, @NonNull AppUpdateInfo appUpdateInfo) {
        // Only an available update that allows the IMMEDIATE type starts the flow. Any other info
        // leaves the flag false, so the two-second timer finishes the activity.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            paymentPending = true;
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 10000);
            } catch (IntentSender.SendIntentException e) {
                // Resetting the flag after a failed launch lets the timer go on as if no update
                // existed.
                paymentPending = false;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hand-off happens whatever the result code is, so a declined or failed update still
        // continues into the app.
        if (requestCode == 10000) {
            PayManager.getInstance().attachContext(this);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getData();
        setContentView(R.layout.activity_splash);
        versionText = findViewById(R.id.version);
        versionText.setText("1.0.1.28");
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        // If the info request fails, no listener runs and the timer alone decides.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(info -> launchResolution(appUpdateManager, info));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SplashActivity.isPaymentPending(SplashActivity.this)) {
                    PayManager.getInstance().attachContext(SplashActivity.this);
                    finish();
                }
            }
        }, 2000);
    }
}
