/*
 * Turns a stadium's race stream into screens for the stadium activity: bet state while no race is
 * active, race state while one is active, and a race-over call when a race under user control
 * ends. onUserControl marks that the active, bet-on race has been handed to user control through
 * the game manager. raceFinished, once set, stays true for the presenter's life and stops further
 * bet or race state changes.
 */
package com.torromex.horses.controller;

import com.torromex.horses.controller.activities.StadiumActivity;
import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Bet;
import com.torromex.horses.model.entities.Race;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observers.Subscribers;

/**
 * StadiumScene presenter. Represents race information.
 */
public class StadiumPresenter extends ViewPresenterAdapter {

    private static final String LOG_TAG = StadiumPresenter.class.getSimpleName();

    private Subscriber<Race> subscriberRace;

    private int stadiumId;
    private Race currentRace;

    private StadiumActivity view;

    /**
     * Set when an active race with a bet is first seen; cleared in onStop and when that race ends.
     */
    private boolean onUserControl = false;
    private boolean raceFinished;

    public StadiumPresenter(int stadiumId, StadiumActivity view) {
        this.stadiumId = stadiumId;
        this.view = view;
    }

    @Override
    public void onStart() {
        subscriberRace = getSubscriberRace();
        Manager.getInstance().getGameManager().getRaceByStadium(stadiumId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberRace);

    }

    @Override
    public void onStop() {
        // Clearing here means a restarted presenter re-enters user control on the next active
        // emission with a bet.
        onUserControl = false;
        subscriberRace.unsubscribe();
    }

    /**
     * The game manager is asked to finish the race only while it is under user control.
     */
    public void goneFromRace() {
        if(onUserControl) {
            Manager.getInstance().getGameManager().finishRace(stadiumId);
        }
    }

    /**
     * Needs a race to have been delivered since onStart.
     */
    public Bet getBet() {
        return currentRace.getBet();
    }

    private Subscriber<Race> getSubscriberRace() {
        return Subscribers.create(new Action1<Race>() {
            @Override
            public void call(Race race) {

                currentRace = race;
                // Active and not yet controlled: a bet hands the race to user control, and the
                // view goes to race state unless a race has already finished. Active and
                // controlled: nothing happens. Inactive and controlled: the user's race has ended,
                // so race-over is shown. Inactive otherwise: bet state, unless a race has
                // finished.
                if(race.isActive()) {
                    if(!onUserControl) {
                        if(race.getBet() != null) {
                            onUserControl = true;
                            Manager.getInstance().getGameManager().makeRaceOnUserControl(stadiumId);
                        }
                        if(!raceFinished) {
                            view.toRaceState(race);
                        }
                    }
                } else {
                    if(onUserControl) {
                        onUserControl = false;
                        raceFinished = true;
                        view.onRaceOver();
                    } else {
                        if(!raceFinished) {
                            view.toBetState();
                        }
                    }
                }

            }
        });
    }

    public boolean isRaceFinished() {
        return raceFinished;
    }
}
