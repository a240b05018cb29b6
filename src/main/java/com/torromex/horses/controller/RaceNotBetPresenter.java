/*
 * Feeds the screen for a stadium race the player has not bet on. Race updates arrive on the main
 * thread and are stored, and each view time tick computes how long the current race stays active.
 * Both subscriptions begin in onStart and end in onStop.
 */
package com.torromex.horses.controller;

import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.view.FragmentRaceNotBet;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class RaceNotBetPresenter extends ViewPresenterAdapter {
	private int stadiumId;
	private FragmentRaceNotBet fragmentRaceNotBet;
	private Subscriber<Race> subscriberRace;
	private Race currentRace;
	private Subscriber<Long> timeSubscriber;

	public RaceNotBetPresenter (FragmentRaceNotBet fragmentRaceNotBet, int stadiumId){
		this.fragmentRaceNotBet=fragmentRaceNotBet;
		this.fragmentRaceNotBet.setPresenter(this);
		this.stadiumId = stadiumId;
	}

	@Override
	public void onStart() {
		subscriberRace = getSubscriberRace();
		timeSubscriber = getTimeSubscriber();
		Manager.getInstance().getGameManager().getRaceByStadium(stadiumId)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberRace);
		Manager.getInstance().getGameManager().getViewTimeEvents().subscribe(timeSubscriber);
	}

	@Override
	public void onStop() {
		super.onStop();
		subscriberRace.unsubscribe();
		timeSubscriber.unsubscribe();
	}

	private Subscriber<Race> getSubscriberRace() {
		return Subscribers.create(new Action1<Race>() {
			@Override
			public void call(Race race) {
				fragmentRaceNotBet.setRace(race);
				currentRace=race;
			}
		});
	}

	private Subscriber<Long> getTimeSubscriber() {
		return Subscribers.create(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				// Ticks that come before the first race are ignored.
				if (currentRace!=null){
					// End time is the race start plus the configured active time. Example: start
					// 10000 ms and active time 60000 give 70000; at 25000 the view gets 45000.
					// After the end the value goes negative and is passed on as is.
					long endTime = Manager.getInstance().getGameConfig().getActiveRaceTime()+ currentRace.getDate().getTime();
					fragmentRaceNotBet.setTimeToEnd(endTime - System.currentTimeMillis());
				}
			}
		});
	}
}
