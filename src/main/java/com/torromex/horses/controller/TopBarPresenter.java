/*
 * Shows a countdown to the race at the given stadium: one stream stores the race's start date and
 * toggles the timer, while a stream of tick events turns that date into the remaining time for the
 * top bar. Both subscriptions are made in onStart and dropped in onStop, so onStop must only
 * follow onStart; the two subscribers share only raceDate.
 */
package com.torromex.horses.controller;

import android.support.annotation.NonNull;

import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.view.FragmentTopBar;

import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class TopBarPresenter extends ViewPresenterAdapter {
    private static final String LOG_TAG = TopBarPresenter.class.getSimpleName();

    private FragmentTopBar fragmentTopBar;
    private int stadiumId;

    private Date raceDate;

    private Subscriber<Race> subscriberRace;
    private Subscriber<Long> timeSubscriber;

    public TopBarPresenter(FragmentTopBar view, int stadiumId) {
        this.fragmentTopBar = view;

        fragmentTopBar.setPresenter(this);

        this.stadiumId = stadiumId;
    }

    @Override
    public void onStart() {
        // New subscribers are made on each start, because an unsubscribed RxJava subscriber stays
        // unsubscribed and cannot be reused.
        subscriberRace = getSubscriberRace();
        timeSubscriber = getTimeSubscriber();

        Manager.getInstance().getGameManager().getRaceByStadium(stadiumId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberRace);

        Manager.getInstance().getGameManager().getViewTimeEvents().subscribe(timeSubscriber);
    }

    @Override
    public void onStop() {
        subscriberRace.unsubscribe();
        timeSubscriber.unsubscribe();
    }

    @NonNull
    private Subscriber<Race> getSubscriberRace() {
        return Subscribers.create(new Action1<Race>() {
            @Override
            public void call(Race race) {
                // A null race is ignored and the previous date is kept.
                if (race != null) {
                    raceDate = race.getDate();

                    if (race.isActive())
                        fragmentTopBar.hideTimer();
                    else
                        fragmentTopBar.showTimer();
                }
            }
        });
    }

    @NonNull
    private Subscriber<Long> getTimeSubscriber() {
        return Subscribers.create(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // Ticks that arrive before the first race do nothing; a race 90000 ms ahead gives
                // setTime(90000), and the value turns negative once the start time has passed.
                if (raceDate != null) {
                    long time = raceDate.getTime() - System.currentTimeMillis();
                    fragmentTopBar.setTime(time);
                }
            }
        });
    }

}
