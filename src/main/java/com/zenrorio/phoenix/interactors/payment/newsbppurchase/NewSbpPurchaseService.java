/*
 * Takes a NewSbpPurchasePayload from the start intent, moves the service to the foreground with a
 * notification, and hands the payload's offer, user data and token to the injected
 * PaymentCoordinator as an SBP payment event. When the payload is missing, the service stops
 * itself at once. Otherwise onStartCommand does not call stopSelf after sending, so onTimeout is
 * the other place in this class that ends the service.
 */
package com.zenrorio.phoenix.interactors.payment.newsbppurchase;

import kotlin.Lazy;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.core.content.IntentCompat;

import java.util.Objects;

import org.koin.java.KoinJavaComponent;

import valvovia.NewSbpPurchasePayload;
import valvovia.Offer;
import valvovia.PaymentCoordinator;
import valvovia.PaymentMethodResolver;
import valvovia.SbpIdAlt;

public final class NewSbpPurchaseService extends Service {
    /**
     * Koin resolves the coordinator on the first getValue, which happens in onStartCommand rather
     * than at construction.
     */
    public final Lazy<PaymentCoordinator> paymentCoordinator = KoinJavaComponent.inject(PaymentCoordinator.class);

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // Returning null means binding gives no binder, so the service is driven only through
        // start intents.
        return null;
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent and an absent or wrongly typed extra both give null, and either one stops
        // the service.
        NewSbpPurchasePayload newSbpPurchasePayload = intent != null ? IntentCompat.getParcelableExtra(intent, "com.zenrorio.phoenix.interactors.payment.newsbppurchase.PAYLOAD_KEY", NewSbpPurchasePayload.class) : null;
        if (newSbpPurchasePayload == null) {
            stopSelf();
        } else {
            try {
                Notification notification = new NotificationCompat.Builder(this, "com.zenrorio.phoenix.interactors.payment.newsbppurchase.NEW_SBP_PURCHASE_NOTIFICATION_CHANNEL_ID").build();
                int sdkInt = Build.VERSION.SDK_INT;
                // 1 is the data-sync foreground service type, passed only from API 30 on
                int serviceType = sdkInt >= Build.VERSION_CODES.R ? ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC : 0;
                // From API 29 on, ServiceCompat gets the type, which is 0 on API 29 itself. Older
                // versions use the plain two-argument call with the same notification id 100.
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    ServiceCompat.startForeground(this, 100, notification, serviceType);
                } else {
                    startForeground(100, notification);
                }
            } catch (Exception unused) {
            }
            // This point is reached even when startForeground threw, because the exception is
            // swallowed above, so the payment event is still sent.
            Offer offer = newSbpPurchasePayload.offer;
            PaymentMethodResolver paymentMethodResolver = newSbpPurchasePayload.userData;
            String str = newSbpPurchasePayload.token;
            Objects.toString(offer);
            Objects.toString(paymentMethodResolver);
            // SbpIdAlt.INSTANCE is passed as the first argument, together with the payload's three
            // fields as they were read.
            this.paymentCoordinator.getValue().sendPaymentEvent(SbpIdAlt.INSTANCE, offer, paymentMethodResolver, str);
        }
        // 2 is START_NOT_STICKY, so after the process is killed the system does not recreate the
        // service for this start.
        return 2;
    }

    @Override // android.app.Service
    public final void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        // The system calls onTimeout when a time-limited foreground type runs out. Stopping here
        // ends the service before the system treats the time limit as broken.
        stopSelf();
    }
}
