/*
 * Handles Firebase Cloud Messaging. It keeps the latest registration token in a static field for
 * LoginActivity's login requests and turns data messages into system notifications. A data message
 * must carry deeplink, title, image and body. The image is loaded with Glide, and only once the
 * bitmap is ready is a notification posted whose tap opens the deep link. The notification channel
 * is created again for each message before anything is posted.
 */
package com.belvavan.pay.account;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.belvavan.pay.R;

public class FcmService extends FirebaseMessagingService {
    /**
     * Latest registration token, written by fetchToken and onNewToken. It stays null until one of
     * them succeeds, so a login sent earlier carries no token.
     */
    public static String fcmToken;

    public static void fetchToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure the stored token is left unchanged and only a warning is logged.
                if (!task.isSuccessful()) {
                    Log.w("", "Fetching FCM registration token failed", task.getException());
                    return;
                }
                // Get new FCM registration token
                String newToken = task.getResult();
                FcmService.fcmToken = newToken;
                Log.d("callback", "fcm token fetched");
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only messages with a non-empty data map reach showNotification. A payload that has only
        // a notification section is just logged here.
        Log.d("callback", "From: " + remoteMessage.getFrom());
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("callback", "Message data payload: " + remoteMessage.getData());
            showNotification(remoteMessage);
        }
    }


    @Override
    public void onNewToken(String token) {
        Log.d("callback", "Refreshed token");
        // Replaces any token fetched earlier with the refreshed one.
        fcmToken = token;
    }


    /**
     * Registers the channel id that the builder below uses, so both strings must stay equal or
     * notifications on API 26 and later are not shown. Creating a channel that already exists does
     * not add a second one, so running this for every message leaves a single channel.
     */
    public final void createNotificationChannel2() {
// Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Acme Notification";
            String description = "Acme Notification";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("Acme Notification", name, importance);
            channel.setDescription(description);
            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public final void showNotification(RemoteMessage remoteMessage) {
        createNotificationChannel2();


        String deeplink = remoteMessage.getData().get("deeplink");
        String title = remoteMessage.getData().get("title");
        String icon = remoteMessage.getData().get("image");
        String description = remoteMessage.getData().get("body");


        // If any of the four keys is missing or null, the message produces no notification.
        if (icon != null && deeplink != null && title != null && description != null) {
            // Loading is asynchronous. If the image cannot be loaded, onResourceReady never runs
            // and nothing is posted, because this target handles only the ready and cleared cases.
            Glide.with(this)
                    .asBitmap()
                    .load(icon)
                    .centerCrop()
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            Intent notifyIntent = new Intent(Intent.ACTION_VIEW);
                            notifyIntent.setData(Uri.parse(deeplink));

                            PendingIntent resultPendingIntent2;

                            // From API 31 a PendingIntent must declare mutability, so FLAG_IMMUTABLE
                            // is given there.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                resultPendingIntent2 = PendingIntent.getActivity(FcmService.this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
                            } else {
                                // Below API 31 the intent is one-shot, so after it has been sent
                                // once it cannot be sent again.
                                resultPendingIntent2 = PendingIntent.getActivity(FcmService.this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT);
                            }

                            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(FcmService.this, "Acme Notification")
                                    .setLargeIcon(resource)
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setContentTitle(title)
                                    .setContentText(description)
                                    .setAutoCancel(true)
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
                                    .setSound(soundUri) //This sets the sound to play
                                    .setContentIntent(resultPendingIntent2);

                            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


                            // A fixed id of 0 makes each new notification replace the previous one
                            // instead of stacking.
                            manager.notify(0, builder.build());
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

    }


}
