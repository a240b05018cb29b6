/*
 * Mirrors the player's statistics into a statistics view: from onStart to onStop each player
 * emitted by the game manager updates the race count, wins, level and two progress values. The
 * constructor registers the presenter with the view.
 */
package com.torromex.horses.controller;

import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.view.StatisticView;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class StatisticPresenter extends ViewPresenterAdapter {

    private static final String LOG_TAG = StatisticPresenter.class.getSimpleName();

    private StatisticView statisticView;

    /**
     * Created anew on each onStart so that onStop cancels the current subscription.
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

    public StatisticPresenter(StatisticView statisticView) {
        this.statisticView = statisticView;
        statisticView.setPresenter(this);
    }

    private Subscriber<Player> getPlayerSubscriber() {
        return Subscribers.create(new Action1<Player>() {
            @Override
            public void call(Player player) {
                // All four setters run on every emission, so the view is refreshed in full each
                // time, not just for fields that changed.
                statisticView.setCountRaces(player.getRaces());
                statisticView.setCountWins(player.getWins());
                statisticView.setCurrentLevel(player.getLevel());
                statisticView.setProgresses(player.getProgress(), player.getProgressInLevel());
            }
        });
    }
}
