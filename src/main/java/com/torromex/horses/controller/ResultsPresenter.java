/*
 * Steps the player through unseen race results one at a time. Each showResult call advances the
 * last-viewed index kept by the game manager and hands that result to the fragment. onStart
 * subscribes to the application's fragment events and shows the next result; onStop unsubscribes.
 * A close-update-level event is marked opened and the fragment is told to close that screen.
 */
package com.torromex.horses.controller;

import com.torromex.horses.Application;
import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.view.FragmentEvents;
import com.torromex.horses.view.FragmentResults;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class ResultsPresenter extends ViewPresenterAdapter {

    private static final String LOG_TAG = ResultsPresenter.class.getSimpleName();

    private FragmentResults fragmentResults;
    private Subscriber<FragmentEvents> fragmentEventsSubscriber;

    public ResultsPresenter(FragmentResults fragmentResults) {
        this.fragmentResults = fragmentResults;
        this.fragmentResults.setPresenter(this);
    }

    @Override
    public void onStart() {
        fragmentEventsSubscriber = getFragmentEventsSubscriber();
        Application.getInstance().getViewFragmentEvents().subscribe(fragmentEventsSubscriber);
        showResult();
    }

    @Override
    public void onStop() {
        fragmentEventsSubscriber.unsubscribe();
    }

    public void showResult() {
        int index = Manager.getInstance().getGameManager().getLastViewedRaceResult();
        // Close is requested when no result follows the last viewed one. Example with 3 results:
        // last viewed 1 gives 2 < 3, so index 2 is shown and stored; the next call has last viewed
        // 2, so 3 >= 3 sends CLOSE_RESULTS.
        if (index + 1 >= Manager.getInstance().getGameManager().getCopyResults().size()) {
            Application.getInstance()
                    .sendFragmentEvent(
                            FragmentEvents.CLOSE_RESULTS.setObjects(null, false));
        }
        index++;
        // Guards the lookup; in the close case above index 3 is out of range and nothing is shown
        // or stored.
        if (index < Manager.getInstance().getGameManager().getCopyResults().size()) {
            RaceResult raceResult = Manager.getInstance().getGameManager().getCopyResults().get(index);
            Manager.getInstance().getGameManager().setLastViewedRaceResult(index);
            fragmentResults.setRaceResult(raceResult);
        }
    }

    private Subscriber<FragmentEvents> getFragmentEventsSubscriber() {
        return Subscribers.create(new Action1<FragmentEvents>() {
            @Override
            public void call(FragmentEvents fragmentEvents) {
                // Only events not yet marked opened are handled. open() is called on the enum
                // constant itself, so any state it changes is shared by every holder of that
                // constant.
                if (!fragmentEvents.isOpened()) {
                    switch (fragmentEvents) {
                        case CLOSE_UPDATE_LEVEL:
                            fragmentEvents.open();
                            fragmentResults.closeFragmentUpdateLevel();
                            break;
                    }
                }
            }
        });
    }
}
