/*
 * A JUnit rule wrapped around each SDK test. Before the test it swaps RxJava's io scheduler and
 * RxAndroid's main-thread scheduler for trampoline, so queued work and callbacks run on the
 * calling thread. It then initialises the SDK. Afterwards it releases the SDK and clears both
 * plugin handlers. Because of this, a test can call a request and assert its callback on the next
 * line.
 */
package com.obralix.weathersdk;

import android.app.Application;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Opens the SDK; runs its background work and main-thread answers in line. */
public class SdkRule extends ExternalResource {

    /**
     * The context is public and set when the rule is constructed, so test fields can use it in
     * their own initialisers before before() runs.
     */
    public final Application context = RuntimeEnvironment.getApplication();

    @Override
    protected void before() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        WeatherSdk.getInstance().init(context, "test");
    }

    @Override
    protected void after() {
        WeatherSdk.getInstance().release(context);
        // Resetting the plugins restores the default schedulers, so the trampoline handlers do not
        // carry over into tests that do not use this rule.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
