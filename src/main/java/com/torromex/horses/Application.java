/*
 * Starts crash reporting, initializes Manager and keeps a static reference to the one application
 * object for other classes. Fragment events pass through a BehaviorSubject: senders call
 * sendFragmentEvent and subscribers get them on the main thread. As a lifecycle callback for every
 * activity, it saves game state on pause and destroy, clears notifications on resume, and
 * schedules notifications when the count of started activities falls to zero.
 */
package com.torromex.horses;

import android.app.Activity;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.torromex.horses.model.Manager;
import com.torromex.horses.view.FragmentEvents;

import io.fabric.sdk.android.Fabric;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class Application extends MultiDexApplication implements android.app.Application.ActivityLifecycleCallbacks {
    private static Application instance;

    /**
     * A BehaviorSubject also hands its latest event to each new subscriber, so a receiver
     * subscribing later still sees the last event sent.
     */
    private BehaviorSubject<FragmentEvents> fragmentsEvent = BehaviorSubject.create();
    /**
     * Activities between their start and stop, so leaving the game is told from moving between
     * its screens.
     */
    private int startedActivities;

    public static Application getInstance() {
        return instance;
    }

    public Observable<FragmentEvents> getViewFragmentEvents() {
        // onNext may run on any thread; observeOn moves delivery to the main thread so subscribers
        // can touch views.
        return fragmentsEvent.observeOn(AndroidSchedulers.mainThread());
    }

    public void sendFragmentEvent(FragmentEvents fragmentEvent) {
        fragmentsEvent.onNext(fragmentEvent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        Manager.init(this);
        // getInstance returns null until this line runs, so code reached from Manager.init cannot
        // use it.
        instance = this;
        registerActivityLifecycleCallbacks(this);

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Manager.getInstance().deleteAllNotification();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Manager.getInstance().saveState();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Notifications are scheduled once no activity of the game is visible.
        if (--startedActivities == 0) {
            Manager.getInstance().createNotifications();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Manager.getInstance().saveState();
    }
}
