/*
 * Shows the free-coins square and grants the configured free-money amount, optionally after a
 * rewarded video. The constructor binds the view, shows the coin amount and sets either the ready
 * or the countdown state. Between onStart and onStop each view time event re-runs that same status
 * check, so onStart must run before onStop. Granting always goes through freeMoneyToPlayer, which
 * tells the game manager and then asks the application to open the money screen.
 */
package com.torromex.horses.controller;

import com.torromex.horses.Application;
import com.torromex.horses.controller.adapters.UnityAdsAdapter;
import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.timers.TimeAction;
import com.torromex.horses.model.timers.TimeEvents;
import com.torromex.horses.view.FragmentEvents;
import com.torromex.horses.view.FreeCoinsView;
import com.unity3d.ads.android.UnityAds;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class FreeCoinsPresenter extends ViewPresenterAdapter {

	private static final String LOG_TAG = FreeCoinsPresenter.class.getSimpleName();

	private FreeCoinsView freeCoinsView;

	/**
	 * Built anew on every onStart because an RxJava Subscriber stays unsubscribed once onStop has
	 * cancelled it.
	 */
	private Subscriber<Long> subscriberTime;

	@Override
	public void onStart() {
		subscriberTime = getSubscriberTime();
		Manager.getInstance().getGameManager().getViewTimeEvents().subscribe(subscriberTime);
	}

	@Override
	public void onStop() {
		subscriberTime.unsubscribe();
	}

	public FreeCoinsPresenter(FreeCoinsView freeCoinsView){
		this.freeCoinsView=freeCoinsView;
		freeCoinsView.setSquareFreeCoinsPresenter(this);
		freeCoinsView.setCountCoins(Manager.getInstance().getGameConfig().getFreeMoneyValue());
		setCorrectStatus();
	}

/**
 * When an ad can be shown, the reward waits for a video that was not skipped, and the listener is
 * set before show so that completion reaches this presenter; when no ad can be shown, money is
 * given at once.
 */
public void getFreeMoney(){
	if (UnityAds.canShow()) {
		UnityAds.setListener(new UnityAdsAdapter() {
			@Override
			public void onVideoCompleted(String rewardItemKey, boolean skipped) {
				super.onVideoCompleted(rewardItemKey, skipped);
				if (!skipped){
					UnityAds.hide();
					freeMoneyToPlayer();
				}
			}
		});
		UnityAds.show();
	}else {
		freeMoneyToPlayer();
	}
}

	/**
	 * No FREE_MONEY timer means no cooldown is pending, so the square becomes clickable; otherwise
	 * the view gets the remaining time from the timer.
	 */
	private void setCorrectStatus(){
		TimeAction time = Manager.getInstance().getGameManager().getTimeActionByKey(TimeEvents.FREE_MONEY);
		if(time == null){
			freeCoinsView.readyToClick();
		}else {
			freeCoinsView.setTimeToReady(time.getTimeToAction());
		}
	}

	private void freeMoneyToPlayer(){
		Manager.getInstance().getGameManager().getFreeMoney();
		// The money screen is given the amount read from config, widened to a Long, not a value
		// returned by the game manager.
		Long count = (long) Manager.getInstance().getGameConfig().getFreeMoneyValue();
		Application.getInstance()
				.sendFragmentEvent(FragmentEvents.OPEN_GETTING_MONEY.setObjects(count,false));
	}

	private Subscriber<Long> getSubscriberTime() {
		return Subscribers.create(new Action1<Long>() {
			@Override
			public void call(Long aLong) {
				setCorrectStatus();
			}
		});
	}
}
