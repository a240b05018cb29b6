/*
 * Runs a stadium screen that swaps fragments in and out of fixed layout containers as a
 * StadiumPresenter moves it between a betting state and a race state. The presenter calls back
 * into toBetState, toRaceState and onRaceOver. Other fragments reach the activity through an
 * application-wide FragmentEvents stream, which it subscribes to only between onStart and onStop.
 * Each fragment has an open/close pair that keeps its field non-null only while the fragment is
 * added, and shows or hides its container to match. onBackPressed closes overlays in a fixed
 * priority order before letting the presenter leave the race and the activity close.
 */
package com.torromex.horses.controller.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.controller.FragmentShop;
import com.torromex.horses.controller.StadiumPresenter;
import com.torromex.horses.controller.TutorialPresenter;
import com.torromex.horses.controller.interfaces.Closeable;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.Race;
import com.torromex.horses.view.FragmentActiveRace;
import com.torromex.horses.view.FragmentEvents;
import com.torromex.horses.view.FragmentGettingMoney;
import com.torromex.horses.view.FragmentHorsesForRace;
import com.torromex.horses.view.FragmentProfileHorse;
import com.torromex.horses.view.FragmentRaceNotBet;
import com.torromex.horses.view.FragmentTopBar;
import com.torromex.horses.view.FragmentTutorial;

import java.util.Stack;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class StadiumActivity extends CoreActivity {

    /**
     * Intent extra key for the stadium id; when the extra is missing, onCreate falls back to 0.
     */
    public static final String STADIUM_ID = "stadium_id";
    private static final String LOG_TAG = StadiumActivity.class.getSimpleName();
    @Bind(R.id.container_top_bar) RelativeLayout containerTopBar;
    @Bind(R.id.container_bets_recycler) RelativeLayout containerHorsesForRace;

    @Bind(R.id.container_profile_horse) RelativeLayout containerProfileHorse;
    @Bind(R.id.container_race_on_stadium) RelativeLayout containerRaceOnStadium;
    @Bind(R.id.container_shop) RelativeLayout containerShop;
    @Bind(R.id.container_tutorial) RelativeLayout containerTutorial;
    @Bind(R.id.container_race_not_bet) RelativeLayout containerRaceNotBet;
    @Bind(R.id.container_getting_money) FrameLayout containerGettingMoney;

    private FragmentTopBar fragmentTopBar;
    private FragmentHorsesForRace fragmentHorsesForRace;
    private FragmentActiveRace fragmentActiveRace;
    private FragmentRaceNotBet fragmentRaceNotBet;
    private FragmentProfileHorse fragmentProfileHorse;
    private FragmentTutorial fragmentTutorial;
    private FragmentGettingMoney fragmentGettingMoney;
    private FragmentShop fragmentShop;
    private StadiumPresenter stadiumPresenter;

    /**
     * A new subscriber is built in every onStart because an RxJava subscriber that was
     * unsubscribed in onStop stays unsubscribed.
     */
    private Subscriber<FragmentEvents> fragmentEventsSubscriber;
    /**
     * Set only by the CLOSE_STADIUM_ACTIVITY event; while true, onBackPressed skips asking the
     * closeable stack and goes straight to leaving the race.
     */
    private boolean clickBackInFragment = false;

    /**
     * Fragments that get a say on back press. Only fragmentHorsesForRace is pushed here, and it is
     * removed again when that fragment closes.
     */
    private Stack<Closeable> closeableStack = new Stack<>();
    private int stadiumId;

    /**
     * True between onPause and onResume. onBackPressed checks it so a back triggered by an event
     * while paused does not finish the activity.
     */
    private boolean isPause;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stadium);

        // Must run after setContentView so the containers exist, and before any container field is
        // touched.
        ButterKnife.bind(this);

        stadiumId = getIntent().getIntExtra(STADIUM_ID, 0);


        // Hides the navigation bar. From KitKat on, immersive sticky keeps it hidden after a
        // swipe; on older versions the bar comes back on the first touch.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }

        getWindow().getDecorView().setSystemUiVisibility(flags);

        // The presenter gets this activity so it can drive the state methods below.
        stadiumPresenter = new StadiumPresenter(stadiumId, this);
    }

    @Override protected void onStart() {
        super.onStart();
        fragmentEventsSubscriber = getFragmentEventsSubscriber();
        // Subscribing before starting the presenter means events emitted during its start are
        // already received.
        Application.getInstance().getViewFragmentEvents().subscribe(fragmentEventsSubscriber);
        stadiumPresenter.onStart();
    }

    @Override protected void onStop() {
        super.onStop();
        fragmentEventsSubscriber.unsubscribe();
        stadiumPresenter.onStop();
    }

    @Override protected void onResume() {
        super.onResume();
        isPause = false;
        // Looks the fragment up in the FragmentManager rather than the field. If the race is over
        // and no reward fragment is showing, there is nothing left to display and the screen
        // closes. If the reward is still up, the screen stays so the user can dismiss it.
        if (stadiumPresenter.isRaceFinished()
                && getSupportFragmentManager().findFragmentById(R.id.container_getting_money) == null) {
            finish();
        }
    }

    @Override protected void onPause() {
        super.onPause();
        isPause = true;
    }

    /**
     * Creating only when the field is null makes repeat calls no-ops; for example, toBetState
     * after a no-bet toRaceState keeps the single existing top bar. commitAllowingStateLoss lets
     * presenter and event callbacks change fragments even after state is saved, so such changes
     * are not restored later.
     */
    private void openFragmentTopBar() {
        if (fragmentTopBar == null) {
            fragmentTopBar = FragmentTopBar.createFragment(stadiumId);
            containerTopBar.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_top_bar, fragmentTopBar).commitAllowingStateLoss();
        }
    }

    private void closeFragmentTopBar() {
        if (fragmentTopBar != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentTopBar).commitAllowingStateLoss();
            containerTopBar.setVisibility(View.GONE);
            fragmentTopBar = null;
        }
    }

    private void openFragmentHorsesForRace() {
        if (fragmentHorsesForRace == null) {
            fragmentHorsesForRace = FragmentHorsesForRace.createFragment(stadiumId);
            containerHorsesForRace.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_bets_recycler, fragmentHorsesForRace).commitAllowingStateLoss();
            // Pushed so that back first asks this fragment to close.
            closeableStack.push(fragmentHorsesForRace);
            // The first time betting is shown, the MAKE_BET tutorial is laid over it. If another
            // tutorial is already open, openFragmentTutorial ignores this call.
            if (!Manager.getInstance().getGameManager().isUsedTutorial(TutorialPresenter.TypeTutorial.MAKE_BET)) {
                openFragmentTutorial(TutorialPresenter.TypeTutorial.MAKE_BET);
            }
        }
    }

    private void closeFragmentHorsesForRace() {
        if (fragmentHorsesForRace != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentHorsesForRace).commitAllowingStateLoss();
            containerHorsesForRace.setVisibility(View.GONE);
            // Removes by identity instead of popping, so the stack never keeps a detached fragment
            // that a later back press would ask to close.
            closeableStack.remove(fragmentHorsesForRace);
            fragmentHorsesForRace = null;
        }
    }

    private void openFragmentActiveRace() {
        if (fragmentActiveRace == null) {
            fragmentActiveRace = FragmentActiveRace.createFragment(stadiumId);
            containerRaceOnStadium.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_race_on_stadium, fragmentActiveRace).commitAllowingStateLoss();
        }
    }

    private void closeFragmentActiveRace() {
        if (fragmentActiveRace != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentActiveRace).commitAllowingStateLoss();
            containerRaceOnStadium.setVisibility(View.GONE);
            fragmentActiveRace = null;
        }
    }

    private void openFragmentRaceNotBet() {
        if (fragmentRaceNotBet == null) {
            fragmentRaceNotBet = FragmentRaceNotBet.createFragment(stadiumId);
            containerRaceNotBet.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_race_not_bet, fragmentRaceNotBet).commitAllowingStateLoss();
        }
    }

    private void closeFragmentRaceNotBet() {
        if (fragmentRaceNotBet != null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentRaceNotBet).commitAllowingStateLoss();
            containerRaceNotBet.setVisibility(View.GONE);
            fragmentRaceNotBet = null;
        }
    }

    private void openFragmentProfileHorse(Horse horse) {
        if (fragmentProfileHorse == null) {
            fragmentProfileHorse = new FragmentProfileHorse();
            fragmentProfileHorse.setHorse(horse);
            containerProfileHorse.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_profile_horse, fragmentProfileHorse).commitAllowingStateLoss();
        }
    }

    /**
     * Returns whether anything was closed; onBackPressed chains these results to close only the
     * topmost overlay.
     */
    private boolean closeFragmentProfileHorse() {
        if (fragmentProfileHorse == null) return false;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().remove(fragmentProfileHorse).commitAllowingStateLoss();
        containerProfileHorse.setVisibility(View.GONE);
        fragmentProfileHorse = null;
        return true;
    }

    /**
     * The type is given to a TutorialPresenter built around the new fragment. When a tutorial is
     * already showing, the new type is dropped.
     */
    private void openFragmentTutorial(TutorialPresenter.TypeTutorial type) {
        if (fragmentTutorial == null) {
            fragmentTutorial = new FragmentTutorial();
            TutorialPresenter presenter = new TutorialPresenter(fragmentTutorial);
            presenter.setType(type);
            containerTutorial.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_tutorial, fragmentTutorial).commitAllowingStateLoss();
        }
    }

    private boolean closeFragmentTutorial() {
        if (fragmentTutorial == null) return false;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().remove(fragmentTutorial).commitAllowingStateLoss();
        containerTutorial.setVisibility(View.GONE);
        fragmentTutorial = null;
        return true;
    }

    private void openFragmentGettingMoney(long value) {
        if (fragmentGettingMoney == null) {
            fragmentGettingMoney = new FragmentGettingMoney();
            containerGettingMoney.setVisibility(View.VISIBLE);
            // The amount is handed over before the fragment is added.
            fragmentGettingMoney.setMoney(value);
            getSupportFragmentManager().beginTransaction().add(R.id.container_getting_money, fragmentGettingMoney).commitAllowingStateLoss();
        }
    }

    private boolean closeFragmentGettingMoney() {
        if (fragmentGettingMoney == null) return false;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().remove(fragmentGettingMoney).commitAllowingStateLoss();
        containerGettingMoney.setVisibility(View.GONE);
        fragmentGettingMoney = null;
        return true;
    }

    private void openFragmentShop() {
        if (fragmentShop == null) {
            fragmentShop = new FragmentShop();
            containerShop.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_shop, fragmentShop).commitAllowingStateLoss();
        }
    }

    private boolean closeFragmentShop() {
        if (fragmentShop == null) return false;
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().remove(fragmentShop).commitAllowingStateLoss();
        containerShop.setVisibility(View.GONE);
        fragmentShop = null;
        return true;
    }

    /**
     * Closes at most one overlay per press, in order: shop, getting-money, tutorial, horse
     * profile. With the shop and a tutorial both open, the first press closes only the shop and
     * the second closes the tutorial. Only when none was open does back reach the closeable stack
     * and then leave the race.
     */
    @Override public void onBackPressed() {
        if (!closeFragmentShop()) {
            if (!closeFragmentGettingMoney()) {
                // Short-circuit: if a tutorial was closed, the profile stays open until the next
                // press.
                if (!closeFragmentTutorial() && !closeFragmentProfileHorse()) {
                    if (!clickBackInFragment) {
                        if (!closeableStack.empty()) {
                            Closeable closeable = closeableStack.peek();
                            // A closeable that returns false keeps the user on the screen: the
                            // press is consumed and the race is not left. When it returns true, it
                            // is popped and leaving continues below.
                            if (!closeable.close()) {
                                return;
                            } else {
                                closeableStack.pop();
                            }
                        }
                    }
                    // The presenter is told that the user left the race even while paused, but the
                    // activity itself is only closed when visible.
                    stadiumPresenter.goneFromRace();
                    if (!isPause) {
                        super.onBackPressed();
                    }
                }
            } else if (stadiumPresenter.isRaceFinished()) {
                finish();
            }
        }
    }

    /**
     * Goes through the event stream rather than calling onBackPressed directly, so the handler
     * sets clickBackInFragment and back skips the closeable stack.
     */
    public void onRaceOver() {
        Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_STADIUM_ACTIVITY.setObjects(null, false));
    }

    /**
     * The horse list is always closed. A race without a bet shows the no-bet view with the top
     * bar; a race with a bet hides the top bar and shows the live race.
     */
    public void toRaceState(Race race) {
        closeFragmentHorsesForRace();
        if (race.getBet() == null) {
            openFragmentRaceNotBet();
            openFragmentTopBar();
        } else {
            closeFragmentTopBar();
            openFragmentActiveRace();
        }
    }

    /**
     * Undoes both race views, whichever was open, then shows the top bar and betting list; the
     * open and close calls are no-ops for fragments already in that state.
     */
    public void toBetState() {
        closeFragmentRaceNotBet();
        closeFragmentActiveRace();
        openFragmentTopBar();
        openFragmentHorsesForRace();
    }

    /**
     * Each handler first skips events already reporting isOpened and calls open() before acting,
     * so one emission is acted on at most once. Event kinds not listed in the switch are ignored.
     */
    private Subscriber<FragmentEvents> getFragmentEventsSubscriber() {
        return Subscribers.create(new Action1<FragmentEvents>() {
            @Override public void call(FragmentEvents fragmentEvents) {
                if (!fragmentEvents.isOpened()) {
                    switch (fragmentEvents) {
                        case CLOSE_STADIUM_ACTIVITY:
                            fragmentEvents.open();
                            // The flag is set before calling onBackPressed so that this back skips
                            // the closeable stack.
                            clickBackInFragment = true;
                            onBackPressed();
                            break;
                        case OPEN_PROFILE_HORSE:
                            fragmentEvents.open();
                            // The payload is cast to Horse; a null payload opens nothing.
                            Horse horse = (Horse) fragmentEvents.getObject();
                            if (horse != null) {
                                openFragmentProfileHorse(horse);
                            }
                            break;
                        case CLOSE_PROFILE_HORSE:
                            fragmentEvents.open();
                            closeFragmentProfileHorse();
                            break;
                        case OPEN_SHOP:
                            fragmentEvents.open();
                            openFragmentShop();
                            break;
                        case CLOSE_SHOP:
                            fragmentEvents.open();
                            closeFragmentShop();
                            break;
                        case CLOSE_TUTORIAL:
                            fragmentEvents.open();
                            closeFragmentTutorial();
                            break;
                        case OPEN_GETTING_MONEY:
                            fragmentEvents.open();
                            // The payload must be a Long; a null payload shows no reward.
                            Long money = (Long) fragmentEvents.getObject();
                            if (money != null) {
                                openFragmentGettingMoney(money);
                            }
                            break;
                        case CLOSE_GETTING_MONEY:
                            fragmentEvents.open();
                            closeFragmentGettingMoney();
                            break;
                    }
                }
            }
        });
    }

}
