/*
 * Fills a stadium's race preview: it shows the stadium, the next race, the countdown to its start
 * and whether the player's level unlocks the stadium. setStadium must be called before onStart,
 * because onStart subscribes only when stadiumId is non-negative and the player callback reads the
 * stadium's level. Subscribers are built fresh on each start; the race stream is observed on the
 * main thread, while player and time streams are subscribed as they are.
 */
package com.torromex.horses.controller;

import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.Stadium;
import com.torromex.horses.view.RacePreviewView;

import java.util.Date;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observers.Subscribers;

/**
 * StadiumScene presenter. Represents race information.
 */
public class RacePreviewPresenter extends ViewPresenterAdapter {

	private Subscriber<Race> subscriberRace;
	private Subscriber<Player> playerSubscriber;
	private Subscriber<Long> timeSubscriber;
	private Race currentRace;

	/**
	 * -1 means no stadium has been set; onStart checks for a value of 0 or more.
	 */
	private int stadiumId = -1;
	private Date raceDate;
	private Stadium stadium;
	private Player currentPlayer;

	private RacePreviewView racePreviewView;

	public RacePreviewPresenter(RacePreviewView racePreviewView) {
		this.racePreviewView = racePreviewView;
		this.racePreviewView.setPresenter(this);
	}

	public void setStadium(Stadium stadium) {
		this.stadium = stadium;

		stadiumId = stadium.getId();

		racePreviewView.setStadium(stadium);
	}

	private void initSubscribers() {
		subscriberRace = Subscribers.create(new Action1<Race>() {
			@Override
			public void call(Race race) {
				// A null race is skipped, so the previous race and date stay shown.
				if (race != null) {
					currentRace = race;

					racePreviewView.setRace(race);

					raceDate = race.getDate();
				}
			}
		});

		playerSubscriber = Subscribers.create(new Action1<Player>() {
			@Override
			public void call(Player player) {
				currentPlayer = player;

				// Example: player level 3 against stadium level 5 locks the stadium and shows 5;
				// level 5 or higher unlocks it.
				if (player.getLevel() < stadium.getLevel()) {
					racePreviewView.lock(stadium.getLevel());
				} else {
					racePreviewView.unlock();
				}
			}
		});

		timeSubscriber = Subscribers.create(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				if (raceDate != null) {
					// Becomes negative once the start time has passed and is not clamped here.
					long timeTo = raceDate.getTime() - System.currentTimeMillis();
					racePreviewView.setTimeToRace(timeTo);
				}
			}
		});
	}

	@Override
	public void onStart() {
		if (stadiumId >= 0) {
			initSubscribers();
			Manager.getInstance().getGameManager().getRaceByStadium(stadiumId)
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(subscriberRace);
			Manager.getInstance().getGameManager().getPlayer().subscribe(playerSubscriber);

			Manager.getInstance().getGameManager().getViewTimeEvents().subscribe(timeSubscriber);
		}
	}

	@Override
	public void onStop() {
		// Nothing was subscribed by a start without a stadium.
		if (subscriberRace != null) {
			subscriberRace.unsubscribe();
			playerSubscriber.unsubscribe();
			timeSubscriber.unsubscribe();
		}
	}
}
