/*
 * Drives the active-race screen for one stadium. onStart subscribes five streams and onStop
 * unsubscribes them, so the two calls must come in pairs: race messages, the stadium's race
 * updates, view time ticks, player changes and application fragment events. Each race update sorts
 * the horses, refreshes the fragment and announces a new leader. Each message is matched by horse
 * id against that sorted list, so the race stream supplies the names and colours used by the
 * message stream. Time ticks run a countdown that, on expiry and a coin flip, generates a random
 * spell and applies it to this stadium's race.
 */
package com.torromex.horses.controller;

import android.support.annotation.NonNull;
import android.util.Log;

import com.torromex.horses.Application;
import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.model.entities.RaceMessage;
import com.torromex.horses.model.entities.Spell;
import com.torromex.horses.model.timers.TimeAction;
import com.torromex.horses.model.timers.TimeEvents;
import com.torromex.horses.view.FragmentActiveRace;
import com.torromex.horses.view.FragmentEvents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class ActiveRacePresenter extends ViewPresenterAdapter {
    /**
     * The tag is taken from the fragment's class name, not from this presenter.
     */
    private static final String LOG_TAG = FragmentActiveRace.class.getSimpleName();

    private int stadiumId;
    /**
     * Set from the first race received; later races with another id are ignored.
     */
    private long raceId;
    private Random random = new Random();
    /**
     * Built lazily on a tick and set back to null after a spell is generated, so each spell starts
     * a fresh countdown.
     */
    private TimeAction generateSpellAction;

    private FragmentActiveRace fragmentActiveRace;
    private Race currentRace;
    private List<Horse> horses = new ArrayList<>();
    /**
     * Null at first, so the first race update always announces a leader.
     */
    private Horse firstHorse;
    private Subscriber<RaceMessage> messageSubscriber;
    private Subscriber<Race> raceSubscriber;
    private Subscriber<Long> timeSubscriber;
    private Subscriber<Player> playerSubscriber;
    private Subscriber<FragmentEvents> fragmentEventsSubscriber;

    public ActiveRacePresenter(int stadiumId, FragmentActiveRace fragmentActiveRace) {
        this.stadiumId = stadiumId;
        this.fragmentActiveRace = fragmentActiveRace;
        // The fragment gets its presenter here, so constructing this object is enough to link the
        // two.
        fragmentActiveRace.setActiveRacePresenter(this);
    }

    @NonNull
    private Subscriber<Race> getRaceSubscriber() {
        return Subscribers.create(new Action1<Race>() {

            @Override
            public void call(Race race) {
                // The first race received fixes the race this presenter follows
                if (currentRace == null) raceId = race.getId();

                // A race with a different id is only logged; nothing on screen changes.
                if (raceId != race.getId()) {
                    Log.d(LOG_TAG, "Гонка не совпадает с текущей");
                } else {
                    currentRace = race;
                    horses = race.getHorses();
                    // Sorting happens before horses.get(0) below, which is the horse announced as
                    // first.
                    Collections.sort(horses, new HorseComparator());
                    // The stadium name is looked up in the config only while the fragment has
                    // none.
                    if (fragmentActiveRace.getStadiumName() == null) {
                        fragmentActiveRace.setStadiumName(Manager.getInstance().getGameConfig().getStadium(stadiumId).getName());
                    }

                    fragmentActiveRace.setRace(race);

                    if (race.getBet() != null) {
                        fragmentActiveRace.selectHorse(race.getBet().getHorseId());
                    }

                    if (race.getRaceOver() != null) {
                        fragmentActiveRace.setRaceOverDate(race.getRaceOver());
                    }

                    // Compared with equals against the previous leader, so the message appears
                    // only when the leader changes; an empty horse list would throw here.
                    if (!horses.get(0).equals(firstHorse)) {
                        firstHorse = horses.get(0);
                        fragmentActiveRace.addMessage("horse_first", firstHorse.getName(), race.getColorsPosition().get(firstHorse.getId()));
                    }
                }
            }

        });
    }

    @NonNull
    private Subscriber<RaceMessage> getMessageSubscriber() {
        return Subscribers.create(new Action1<RaceMessage>() {

            @Override
            public void call(RaceMessage raceMessage) {
                // Before the first race arrives, horses is empty, so the loop finds nothing and
                // currentRace is never read while null; a horse id not in the list shows no
                // message.
                if (raceMessage.getHorseId() != RaceMessage.WITHOUT_HORSE) {
                    for (Horse horse : horses) {
                        if (horse.getId() == raceMessage.getHorseId()) {
                            fragmentActiveRace.addMessage(raceMessage.getMessageKey(), horse.getName(), currentRace.getColorsPosition().get(horse.getId()));
                            break;
                        }
                    }
                } else {
                    fragmentActiveRace.addMessage(raceMessage.getMessageKey());
                }
            }

        });
    }

    @NonNull
    private Subscriber<Player> getPlayerSubscriber() {
        return Subscribers.create(new Action1<Player>() {
            @Override
            public void call(Player player) {
                fragmentActiveRace.onUserChange();
            }
        });
    }

    @NonNull
    private Subscriber<FragmentEvents> getFragmentEventsSubscriber() {
        return Subscribers.create(new Action1<FragmentEvents>() {

            @Override
            public void call(FragmentEvents fragmentEvent) {
                // open() marks the event as handled, so a later delivery of the same event is
                // skipped; event kinds other than these two are left unopened.
                if (!fragmentEvent.isOpened()) {
                    switch (fragmentEvent) {
                        case OPEN_BUYING_SPELL:
                            fragmentEvent.open();
                            Integer spellId = (Integer) fragmentEvent.getObject();
                            fragmentActiveRace.openBuyingSpell(spellId);
                            break;
                        case CLOSE_BUYING_SPELL:
                            fragmentEvent.open();
                            fragmentActiveRace.closeBuyingSpell();
                            break;
                        default:
                            break;
                    }
                }
            }

        });
    }

    @NonNull
    private Subscriber<Long> getTimeSubscriber() {
        return Subscribers.create(new Action1<Long>() {

            @Override
            public void call(Long timeDelta) {
                if (generateSpellAction == null) {
                    generateSpellAction = new TimeAction(Manager.getInstance().getGameConfig().getTimeToSpellGenerate(), TimeEvents.CUSTOM);
                }
                // A spell is made only when act returns true and the coin flip gives true;
                // otherwise the same timer object is kept for the next tick.
                if (generateSpellAction.act(timeDelta)) {
                    if (random.nextBoolean()) {
                        Spell spell = Manager.getInstance().getGenerateManager().generateSpell();
                        Manager.getInstance().getGameManager().applySpellToRace(stadiumId, spell);
                        generateSpellAction = null;
                    }
                }
                // The fragment is ticked on every time event, whether or not a spell was made.
                fragmentActiveRace.tickTime();
            }

        });
    }

    @Override
    public void onStart() {
        fragmentActiveRace.setDurationCenterMessage(Manager.getInstance().getGameConfig().getDurationCenterMessage());
        messageSubscriber = getMessageSubscriber();
        Manager.getInstance().getGameManager().getRaceMessages().subscribe(messageSubscriber);
        raceSubscriber = getRaceSubscriber();
        // Only this stream is moved to the main thread here; the race subscriber updates the
        // fragment directly.
        Manager.getInstance().getGameManager().getRaceByStadium(stadiumId).observeOn(AndroidSchedulers.mainThread()).subscribe(raceSubscriber);
        timeSubscriber = getTimeSubscriber();
        Manager.getInstance().getGameManager().getViewTimeEvents().subscribe(timeSubscriber);
        playerSubscriber = getPlayerSubscriber();
        Manager.getInstance().getGameManager().getPlayer().subscribe(playerSubscriber);
        fragmentEventsSubscriber = getFragmentEventsSubscriber();
        Application.getInstance().getViewFragmentEvents().subscribe(fragmentEventsSubscriber);
    }

    @Override
    public void onStop() {
        // The null checks let onStop run before any onStart.
        if (messageSubscriber != null) messageSubscriber.unsubscribe();
        if (raceSubscriber != null) raceSubscriber.unsubscribe();
        if (timeSubscriber != null) timeSubscriber.unsubscribe();
        if (playerSubscriber != null) playerSubscriber.unsubscribe();
        if (fragmentEventsSubscriber != null) fragmentEventsSubscriber.unsubscribe();
    }

    public int getStadiumId() {
        return stadiumId;
    }
}
