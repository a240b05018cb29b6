/*
 * Drives the free-spell square: it shows either a clickable state or a countdown from the
 * FREE_SPELL timer and, on request, opens the fortune screen, possibly after a rewarded video.
 * Status is set in the constructor and refreshed on each view time event between onStart and
 * onStop. Unlike the coin square, opening is guarded again by a timer check in openFortune, so the
 * fortune opens only while no FREE_SPELL timer exists.
 */
package com.torromex.horses.controller;

import com.torromex.horses.Application;
import com.torromex.horses.controller.adapters.UnityAdsAdapter;
import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.timers.TimeAction;
import com.torromex.horses.model.timers.TimeEvents;
import com.torromex.horses.view.FragmentEvents;
import com.torromex.horses.view.FreeSpellsView;
import com.unity3d.ads.android.UnityAds;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

/**
 * Presenter for free spell square.
 */
public class FreeSpellsPresenter extends ViewPresenterAdapter {

	private static final String LOG_TAG = FreeSpellsPresenter.class.getSimpleName();

	private FreeSpellsView freeSpellsView;

	/**
	 * Replaced on every onStart; onStop cancels whichever one is current.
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

	public FreeSpellsPresenter (FreeSpellsView freeSpellsView){
		this.freeSpellsView=freeSpellsView;
		freeSpellsView.setSquareFreeSpellPresenter(this);
		setCorrectStatus();
	}

	/**
	 * With an ad available the fortune opens only after a completed, unskipped video; without one
	 * it is attempted directly.
	 */
	public void getFreeSpell(){
		if (UnityAds.canShow()) {
			UnityAds.setListener(new UnityAdsAdapter() {
				@Override
				public void onVideoCompleted(String rewardItemKey, boolean skipped) {
					super.onVideoCompleted(rewardItemKey, skipped);
					if (!skipped) {
						openFortune();
					}
				}
			});
			UnityAds.show();
		}else {
			openFortune();
		}
	}

	/**
	 * A null timer means the spell is available; otherwise the view is given the timer's remaining
	 * time.
	 */
	private void setCorrectStatus(){
		TimeAction time = Manager.getInstance().getGameManager().getTimeActionByKey(TimeEvents.FREE_SPELL);
		if(time == null){
			freeSpellsView.readyToClick();
		}else {
			freeSpellsView.setMillisecond(time.getTimeToAction());
		}
	}

	/**
	 * The timer is read again here because the video can end some time after the click; if a
	 * FREE_SPELL timer exists by then, nothing happens. The fortune screen is asked to open before
	 * the game manager's getFreeSpell is called.
	 */
	private void openFortune(){
		TimeAction time = Manager.getInstance().getGameManager().getTimeActionByKey(TimeEvents.FREE_SPELL);
		if (time == null) {
			Application.getInstance()
					.sendFragmentEvent(FragmentEvents.OPEN_FORTUNE.setObjects(null, false));
			Manager.getInstance().getGameManager().getFreeSpell();
		}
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
