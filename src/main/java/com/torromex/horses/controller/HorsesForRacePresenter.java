/*
 * Backs the horse list for one stadium's race: it keeps the latest race and player from the game
 * manager's streams and lets the view place a bet capped by both the stadium and the player's
 * balance. The stadium's maximum bet is looked up once in the constructor; each player update then
 * passes the smaller of that cap and the player's money to the view. Race updates are observed on
 * the Android main thread and stored in currentRace, which showSeekBet reads, so it expects a race
 * to have arrived after onStart.
 */
package com.torromex.horses.controller;

import android.support.annotation.NonNull;

import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.Stadium;
import com.torromex.horses.view.FragmentHorsesForRace;

import java.math.BigDecimal;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observers.Subscribers;

/**
 * Presenter for {@link FragmentHorsesForRace}.
 */
public class HorsesForRacePresenter extends ViewPresenterAdapter {

	private static final String LOG_TAG = HorsesForRacePresenter.class.getSimpleName();

	private int stadiumId;
	private FragmentHorsesForRace fragmentHorsesForRace;
	private Subscriber<Player> playerSubscriber;
	private Subscriber<Race> subscriberRace;
	private Race currentRace;

	/**
	 * Taken from the first configured stadium whose id matches; the loop stops there.
	 */
	private BigDecimal maxBet;

	public HorsesForRacePresenter(FragmentHorsesForRace fragmentHorsesForRace, int stadiumId) {
		this.fragmentHorsesForRace = fragmentHorsesForRace;
		fragmentHorsesForRace.setPresenter(this);
		this.stadiumId = stadiumId;
		for (Stadium  element: Manager.getInstance().getGameConfig().getStadiums()) {
			if (element.getId()==stadiumId){
				maxBet = element.getMaxBeat();
				break;
			}
		}
	}

	@Override
	public void onStart() {
		playerSubscriber=getPlayerSubscriber();
		subscriberRace= getSubscriberRace();
		Manager.getInstance().getGameManager().getPlayer().subscribe(playerSubscriber);
		Manager.getInstance().getGameManager().getRaceByStadium(stadiumId)
				.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberRace);
	}

	@Override
	public void onStop() {
		subscriberRace.unsubscribe();
		playerSubscriber.unsubscribe();
	}

	/**
	 * A race that already holds a bet shows no bet slider.
	 */
	public void showSeekBet(int idHorse) {
		if(currentRace.getBet() == null) {
			fragmentHorsesForRace.showSeekBet(currentRace.getId(), idHorse);
		}
	}

	public void hideSeekBet() {
		fragmentHorsesForRace.hideSeekBet();
	}

	/**
	 * Forwards the presenter's stadium id with the race, horse and amount the view supplies; the
	 * amount is not checked against the cap here.
	 */
	public void makeBetOnHorse(BigDecimal value, int horseId, long raceId){
		Manager.getInstance().getGameManager().makeBet(stadiumId, raceId, horseId, value);
	}


	@NonNull
	private Subscriber<Player> getPlayerSubscriber() {
		return Subscribers.create(new Action1<Player>() {
			@Override
			public void call(Player player) {
				// Example: money 500 with cap 1000 gives 500; money 2000 gives 1000; equal values
				// give the cap, which is the same amount. This stream is subscribed without
				// observeOn, so it runs on whatever thread getPlayer emits on.
				BigDecimal maxBetForPlayer=player.getMoney().compareTo(maxBet)<0?player.getMoney():maxBet;
				fragmentHorsesForRace.setMaxBet(maxBetForPlayer);
			}
		});
	}

	@NonNull
	private Subscriber<Race> getSubscriberRace() {
		return Subscribers.create(new Action1<Race>() {
			@Override
			public void call(Race race) {
				fragmentHorsesForRace.setRace(race);
				currentRace=race;
			}
		});
	}
}
