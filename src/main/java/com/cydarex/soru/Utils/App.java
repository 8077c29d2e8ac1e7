package com.cydarex.soru.Utils;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.orm.SugarContext;
import com.cydarex.soru.R;
import com.cydarex.soru.Workers.InactiveUserNotificationWorker;

import java.util.concurrent.TimeUnit;

/**
 * instance is assigned in onCreate, so getInstance returns null before the Application has been
 * created.
 */
public class App extends Application implements LifecycleObserver, Configuration.Provider {
    private RequestQueue requestQueue;
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Sugar ORM is initialised first in onCreate, before ads and work scheduling.
        SugarContext.init(this);
        instance = this;

        MobileAds.initialize(this, initializationStatus -> {
            Log.d("ADMOB_SDK", "Mobile Ads SDK initialized successfully.");

            // The maximum ad content rating comes from the rating string resource and is applied
            // only after the SDK reports it has initialised.
            RequestConfiguration requestConfiguration =
                    new RequestConfiguration.Builder()
                            .setMaxAdContentRating(getString(R.string.rating))
                            .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
        });
        scheduleInactiveUserWorker();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android never calls onTerminate on production devices, so this cleanup should not be
        // relied on.
        SugarContext.terminate();

    }

    // Singleton pattern
    public static synchronized App getInstance() {
        return instance;
    }



    /**
     * WorkManager initialises itself on demand from this configuration the first time
     * getInstance is called.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    /**
     * The Volley queue is created on first use and then shared across the process.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // getApplicationContext() is used to have access to the application context
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * 15 minutes is the shortest period WorkManager allows for periodic work. With KEEP, running
     * this on every launch leaves an existing schedule unchanged.
     */
    private void scheduleInactiveUserWorker() {
        // 15 dakikada bir çalışacak bir görev tanımlıyoruz.
        PeriodicWorkRequest periodicWorkRequest =
                new PeriodicWorkRequest.Builder(InactiveUserNotificationWorker.class, 15, TimeUnit.MINUTES)
                        .build();

        // Görevi WorkManager'a gönderiyoruz.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
                // Bu görev için benzersiz bir isim veriyoruz. Böylece aynı görevin birden fazla kez planlanmasını engelleriz.
                "InactiveUserNotifierWork",
                // Eğer aynı isimde bir görev zaten varsa, onu koru (KEEP). REPLACE diğerini siler.
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWorkRequest);
    }


}
