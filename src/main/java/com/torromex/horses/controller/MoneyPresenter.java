/*
 * Keeps a money view in step with the player's balance: between onStart and onStop each player
 * emitted by the game manager pushes its money to the view, and hideIncrease forwards straight to
 * the view.
 */
package com.torromex.horses.controller;

import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.view.MoneyView;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class MoneyPresenter extends ViewPresenterAdapter {

	private MoneyView moneyView;

	/**
	 * Replaced on each onStart; onStop needs it set, so onStop must follow onStart.
	 */
	private Subscriber<Player> playerSubscriber;

	@Override
	public void onStart() {
		playerSubscriber = getPlayerSubscriber();
		Manager.getInstance().getGameManager().getPlayer().subscribe(playerSubscriber);
	}

	@Override
	public void onStop() {
		playerSubscriber.unsubscribe();
	}

	public MoneyPresenter(MoneyView moneyView){
		this.moneyView=moneyView;
		moneyView.setMoneyPresenter(this);
	}

	/**
	 * Remove increase sign.
	 */
	public void hideIncrease() {
		moneyView.hideIncrease();
	}

	private Subscriber<Player> getPlayerSubscriber() {
		return Subscribers.create(new Action1<Player>() {
			@Override
			public void call(Player player) {
				moneyView.setMoney(player.getMoney());
			}
		});
	}
}
