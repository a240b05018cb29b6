/*
 * Runs the main horizontally scrolling screen: it binds its views, attaches presenters for
 * statistics, free coins, free spells and money, adds one race preview per configured stadium, and
 * overlays panels (history, fortune, horse profile, tutorial, money reward, race results, shop) by
 * adding fragments to dedicated containers. Opening and closing of panels is driven by
 * FragmentEvents from an application-wide stream and by new race results from the game manager,
 * and both subscriptions live from onStart to onStop. Each panel has an open/close pair keyed on a
 * nullable fragment field, so a null field means that panel is closed. Tutorials wait in a queue
 * and are shown one at a time in a single fragment. Google Play Games sign-in is set up in
 * onCreate and then used by the leaderboard and achievements buttons.
 */
package com.torromex.horses.controller.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.controller.FragmentShop;
import com.torromex.horses.controller.FreeCoinsPresenter;
import com.torromex.horses.controller.FreeSpellsPresenter;
import com.torromex.horses.controller.MoneyPresenter;
import com.torromex.horses.controller.RacePreviewPresenter;
import com.torromex.horses.controller.ResultsPresenter;
import com.torromex.horses.controller.StatisticPresenter;
import com.torromex.horses.controller.TutorialPresenter;
import com.torromex.horses.controller.adapters.UnityAdsAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.Horse;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.model.entities.Stadium;
import com.torromex.horses.view.FragmentEvents;
import com.torromex.horses.view.FragmentFortune;
import com.torromex.horses.view.FragmentGettingMoney;
import com.torromex.horses.view.FragmentHistory;
import com.torromex.horses.view.FragmentProfileHorse;
import com.torromex.horses.view.FragmentResults;
import com.torromex.horses.view.FragmentTutorial;
import com.torromex.horses.view.FreeCoinsView;
import com.torromex.horses.view.FreeSpellsView;
import com.torromex.horses.view.MoneyView;
import com.torromex.horses.view.RacePreviewView;
import com.torromex.horses.view.StatisticView;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;
import com.unity3d.ads.android.UnityAds;

import java.util.PriorityQueue;
import java.util.Queue;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class ScrollActivity extends CoreActivity {

    private static final String LOG_TAG = ScrollActivity.class.getSimpleName();

    @Bind(R.id.center_scroll)
    HorizontalScrollView horizontalScroll;

    @Bind(R.id.container_history)
    FrameLayout containerHistory;
    @Bind(R.id.container_fortune)
    FrameLayout containerFortune;
    @Bind(R.id.container_profile_horse)
    FrameLayout containerProfileHorse;
    @Bind(R.id.container_tutorial)
    FrameLayout containerTutorial;
    @Bind(R.id.container_getting_money)
    FrameLayout containerGettingMoney;
    @Bind(R.id.container_results)
    FrameLayout containerResults;

    @Bind(R.id.container_shop)
    FrameLayout containerShop;

    @Bind(R.id.layout_center_scroll_square_statistic)
    StatisticView statisticSquare;
    @Bind(R.id.layout_center_scroll_layoutScroll)
    LinearLayout layoutScroll;
    @Bind(R.id.activity_center_scroll_money)
    MoneyView moneyView;
    @Bind(R.id.layout_center_scroll_square_free_coins)
    FreeCoinsView squareFreeCoins;
    @Bind(R.id.layout_center_scroll_square_free_spells)
    FreeSpellsView squareFreeSpells;

    /**
     * Each panel field is null while its panel is closed; the open methods create a fragment only
     * when it is null and the close methods reset it to null, which keeps at most one fragment per
     * container.
     */
    private FragmentHistory fragmentHistory;
    private FragmentFortune fragmentFortune;
    private FragmentProfileHorse fragmentProfileHorse;
    private FragmentTutorial fragmentTutorial;
    private FragmentGettingMoney fragmentGettingMoney;
    private FragmentResults fragmentResults;

    private FragmentShop fragmentShop;

    /**
     * Assigned in initSubscribers on every onStart and unsubscribed in onStop, so it is null until
     * the first onStart.
     */
    private Subscriber<FragmentEvents> fragmentEventsSubscriber;

    /**
     * Presenter of the current tutorial fragment; replaced whenever openFragmentTutorial creates a
     * fragment and reused by closeFragmentTutorial to switch that fragment to the next queued
     * type.
     */
    private TutorialPresenter tutorialPresenter;
    /**
     * PriorityQueue orders the enum types by their declaration order, not by when they were added,
     * and keeps duplicates, so poll returns the earliest-declared pending type.
     */
    private Queue<TutorialPresenter.TypeTutorial> queueTutorial;

    private Subscriber<RaceResult> resultSubscriber;

    public ScrollActivity() {
        // Created once per activity instance, so pending tutorial types survive across onStop and
        // onStart.
        queueTutorial = new PriorityQueue<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_center_scroll);

        // Must follow setContentView, because the generated binder looks up every bound id in the
        // layout just set and fails if one is missing.
        ButterKnife.bind(this);

        int uiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19, so older devices get just the
        // hidden navigation bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiVisibility);

        // презентеры статистики, бесплатных монет, заклинаний и денег
        new StatisticPresenter(statisticSquare);
        new FreeCoinsPresenter(squareFreeCoins);
        new FreeSpellsPresenter(squareFreeSpells);
        new MoneyPresenter(moneyView);

        // выстраиваем превью стадионов из конфига
        for(Stadium stadium : Manager.getInstance().getGameConfig().getStadiums()) {
            RacePreviewView racePreviewView = new RacePreviewView(ScrollActivity.this);
            // WRAP_CONTENT width lets each preview keep its own width inside the horizontal row,
            // and MATCH_PARENT height fills the height of the scroll strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            racePreviewView.setLayoutParams(params);
            layoutScroll.addView(racePreviewView);
            // The presenter is not kept in a field; its stadium is set after its view has already
            // been added to the row.
            RacePreviewPresenter racePreviewPresenter = new RacePreviewPresenter(racePreviewView);
            racePreviewPresenter.setStadium(stadium);
        }

        // Unity Ads is initialised with a key from string resources; onStart later calls
        // changeActivity so the SDK is pointed at this activity again after each restart.
        UnityAds.init(this, getString(R.string.unity_ads_key), new UnityAdsAdapter());

        // Paired with unbindService in onDestroy, so the shop service connection spans the whole
        // lifetime of the activity.
        Manager.getInstance().getShopManager().bindService(this);

        // Has to run here, before onStart, because onStart calls getGameHelper().onStart and
        // relies on the helper this method stores in Manager.
        connectionToGooglePlayGames();
    }

    @Override
    protected void onDestroy() {
        Manager.getInstance().getShopManager().unbindService(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        Manager.getInstance().getGameHelper().onStart(this);

        UnityAds.changeActivity(this);

        // A fresh pair of subscribers is built on each start because onStop unsubscribes the
        // previous ones, and an unsubscribed RxJava Subscriber cannot receive items again.
        initSubscribers();

        // Types not yet marked used are queued again on every start; openFragmentTutorial then
        // shows the head of the queue only if no tutorial fragment is already open, and the rest
        // wait.
        if(! Manager.getInstance().getGameManager().isUsedTutorial(TutorialPresenter.TypeTutorial.START)) {
            queueTutorial.add(TutorialPresenter.TypeTutorial.START);
        }

        if(! Manager.getInstance().getGameManager().isUsedTutorial(TutorialPresenter.TypeTutorial.SELECT_STADIUM)) {
            queueTutorial.add(TutorialPresenter.TypeTutorial.SELECT_STADIUM);
        }

        openFragmentTutorial();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checks for unseen race results each time the activity comes to the front; while it is
        // started, resultSubscriber runs the same check whenever a result arrives.
        openFragmentResults();
    }

    private void initSubscribers() {
        fragmentEventsSubscriber = Subscribers.create(new Action1<FragmentEvents>() {
            @Override
            public void call(FragmentEvents fragmentEvents) {

                // An event is handled only while its isOpened() is false, and every handled case
                // calls open() on it before acting.
                if(!fragmentEvents.isOpened()) {
                    switch (fragmentEvents) {
                        case OPEN_HISTORY:
                            fragmentEvents.open();
                            openFragmentHistory();
                            break;
                        case CLOSE_HISTORY:
                            fragmentEvents.open();
                            closeFragmentHistory();
                            break;

                        case OPEN_FORTUNE:
                            fragmentEvents.open();
                            openFragmentFortune();

                            // After the fortune panel opens, its tutorial is queued unless already
                            // used; it appears at once only when no other tutorial fragment is
                            // showing.
                            if(! Manager.getInstance().getGameManager().isUsedTutorial(TutorialPresenter.TypeTutorial.OPEN_FORTUNE)) {
                                queueTutorial.add(TutorialPresenter.TypeTutorial.OPEN_FORTUNE);
                                openFragmentTutorial();
                            }
                            break;
                        case CLOSE_FORTUNE:
                            fragmentEvents.open();
                            closeFragmentFortune();

                            // Closing the fortune panel queues the GETTING_SPELL tutorial under
                            // the same rule as OPEN_FORTUNE above.
                            if(! Manager.getInstance().getGameManager().isUsedTutorial(TutorialPresenter.TypeTutorial.GETTING_SPELL)) {
                                queueTutorial.add(TutorialPresenter.TypeTutorial.GETTING_SPELL);
                                openFragmentTutorial();
                            }
                            break;
                        case OPEN_SHOP:
                            fragmentEvents.open();
                            openFragmentShop();
                            break;
                        case CLOSE_SHOP:
                            fragmentEvents.open();
                            closeFragmentShop();
                            break;

                        case OPEN_PROFILE_HORSE:
                            fragmentEvents.open();

                            // The payload must be a Horse; with a null payload no profile opens,
                            // although open() has already been called on the event.
                            Horse horse = (Horse) fragmentEvents.getObject();

                            if(horse != null) {
                                openFragmentProfileHorse(horse);
                            }
                            break;
                        case CLOSE_PROFILE_HORSE:
                            fragmentEvents.open();
                            closeFragmentProfileHorse();
                            break;
                        case OPEN_TUTORIAL:
                            fragmentEvents.open();

                            TutorialPresenter.TypeTutorial typeTutorial = (TutorialPresenter.TypeTutorial) fragmentEvents.getObject();

                            // The guard checks whether the type the payload carries is used.
                            if(typeTutorial != null && ! Manager.getInstance().getGameManager().isUsedTutorial(typeTutorial)) {
                                // The type is queued and shown immediately if no tutorial is open;
                                // otherwise it waits until closeFragmentTutorial reaches it.
                                queueTutorial.add(typeTutorial);
                                openFragmentTutorial();
                            }

                            break;
                        case CLOSE_TUTORIAL:
                            fragmentEvents.open();
                            closeFragmentTutorial();
                            break;
                        case OPEN_GETTING_MONEY:
                            fragmentEvents.open();

                            // The payload must be a Long; it is unboxed into the long parameter
                            // only when not null.
                            Long money = (Long) fragmentEvents.getObject();

                            if(money != null) {
                                openFragmentGettingMoney(money);
                            }

                            break;
                        case CLOSE_GETTING_MONEY:
                            fragmentEvents.open();
                            closeFragmentGettingMoney();
                            break;
                        // There is no results case for opening: the results panel opens only from
                        // onResume and from resultSubscriber.
                        case CLOSE_RESULTS:
                            fragmentEvents.open();
                            closeFragmentResults();
                            break;
                    }
                }
            }
        });

        resultSubscriber = Subscribers.create(new Action1<RaceResult>() {
            @Override
            public void call(RaceResult raceResult) {
                // The emitted RaceResult itself is not used; each emission only re-runs the
                // unseen-results check in openFragmentResults.
                openFragmentResults();
            }
        });

        Application.getInstance().getViewFragmentEvents().subscribe(fragmentEventsSubscriber);
        Manager.getInstance().getGameManager().getRaceResults().subscribe(resultSubscriber);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Relies on onStart having run, since both fields are assigned only in initSubscribers.
        fragmentEventsSubscriber.unsubscribe();
        resultSubscriber.unsubscribe();
    }

    /**
     * открытие фрагмента с историей
     */
    private void openFragmentHistory() {
        // A second OPEN_HISTORY while the panel is open does nothing; commitAllowingStateLoss lets
        // the add go through even after the activity saved its state, at the cost of the
        // transaction not being restored.
        if(fragmentHistory == null) {
            fragmentHistory = new FragmentHistory();
            containerHistory.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_history, fragmentHistory).commitAllowingStateLoss();
        }
    }

    /**
     * Returns true only when a panel was actually removed, which onBackPressed uses to decide
     * whether the back press was consumed.
     */
    private boolean closeFragmentHistory() {
        if (fragmentHistory == null) {
            return false;
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentHistory).commitAllowingStateLoss();
            containerHistory.setVisibility(View.GONE);
            fragmentHistory = null;
            return true;
        }
    }

    private void openFragmentProfileHorse(Horse horse) {
        if(fragmentProfileHorse == null) {
            fragmentProfileHorse = new FragmentProfileHorse();
            // The horse is handed to the fragment before the transaction adds it to the container.
            fragmentProfileHorse.setHorse(horse);
            containerProfileHorse.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_profile_horse, fragmentProfileHorse).commitAllowingStateLoss();
        }
    }

    private boolean closeFragmentProfileHorse() {
        if(fragmentProfileHorse == null) {
            return false;
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentProfileHorse).commitAllowingStateLoss();
            containerProfileHorse.setVisibility(View.GONE);
            fragmentProfileHorse = null;
            return true;
        }
    }

    private void openFragmentFortune() {
        if(fragmentFortune == null) {
            fragmentFortune = new FragmentFortune();
            containerFortune.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_fortune, fragmentFortune).commitAllowingStateLoss();
        }
    }

    private boolean closeFragmentFortune() {
        if(fragmentFortune == null) {
            return false;
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentFortune).commitAllowingStateLoss();
            containerFortune.setVisibility(View.GONE);
            fragmentFortune = null;
            return true;
        }
    }

    /**
     * открывает фрагмент обучения со следующим типом из очереди, если он ещё не открыт
     */
    private void openFragmentTutorial() {
        // Shows nothing while a tutorial fragment exists or the queue is empty; poll removes the
        // shown type from the queue.
        if(fragmentTutorial == null && queueTutorial.size() != 0) {
            fragmentTutorial = new FragmentTutorial();
            tutorialPresenter = new TutorialPresenter(fragmentTutorial);
            tutorialPresenter.setType(queueTutorial.poll());
            containerTutorial.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_tutorial, fragmentTutorial).commitAllowingStateLoss();
        }
    }

    /**
     * Closing advances through the queue: if another type is waiting, the same fragment and
     * presenter switch to it and the panel stays visible, and only an empty queue removes the
     * fragment. It returns true in both cases, so each back press steps one tutorial forward.
     */
    private boolean closeFragmentTutorial() {
        if(fragmentTutorial == null) {
            return false;
        } else {
            TutorialPresenter.TypeTutorial typeTutorial = queueTutorial.poll();

            if(typeTutorial != null) {
                tutorialPresenter.setType(typeTutorial);
            } else {
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction().remove(fragmentTutorial).commitAllowingStateLoss();
                containerTutorial.setVisibility(View.GONE);
                fragmentTutorial = null;
            }
            return true;
        }
    }

    /**
     * результаты забегов
     */
    private void openFragmentResults() {
        // Index of the last result the player has seen, compared against the size of the results
        // list below.
        int lastViewedResultNumber = Manager.getInstance().getGameManager().getLastViewedRaceResult();
        // проверка, есть ли непросмотренные результаты
        if(lastViewedResultNumber + 1 < Manager.getInstance().getGameManager().getCopyResults().size()) {
            if(fragmentResults == null) {
                fragmentResults = new FragmentResults();
                // The results presenter is created here and not kept in a field.
                new ResultsPresenter(fragmentResults);
                containerResults.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().add(R.id.container_results, fragmentResults).commitAllowingStateLoss();
            }
        }
    }

    private boolean closeFragmentResults() {
        if(fragmentResults == null) {
            return false;
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentResults).commitAllowingStateLoss();
            containerResults.setVisibility(View.GONE);
            fragmentResults = null;
            return true;
        }
    }

    private void openFragmentGettingMoney(long money) {
        if(fragmentGettingMoney == null) {
            fragmentGettingMoney = new FragmentGettingMoney();
            // The container is shown and the amount set on the fragment before the transaction
            // adds it.
            containerGettingMoney.setVisibility(View.VISIBLE);
            fragmentGettingMoney.setMoney(money);
            getSupportFragmentManager().beginTransaction().add(R.id.container_getting_money, fragmentGettingMoney).commitAllowingStateLoss();
        }
    }

    private boolean closeFragmentGettingMoney() {
        if(fragmentGettingMoney == null) {
            return false;
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentGettingMoney).commitAllowingStateLoss();
            containerGettingMoney.setVisibility(View.GONE);
            fragmentGettingMoney = null;
            return true;
        }
    }

    private void openFragmentShop() {
        if(fragmentShop == null) {
            fragmentShop = new FragmentShop();
            containerShop.setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction().add(R.id.container_shop, fragmentShop).commitAllowingStateLoss();
        }
    }

    private boolean closeFragmentShop() {
        if(fragmentShop == null) {
            return false;
        } else {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().remove(fragmentShop).commitAllowingStateLoss();
            containerShop.setVisibility(View.GONE);
            fragmentShop = null;
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Panels are tried from the top down, shop first and history last, and the first close
        // that returns true consumes the press. While a fragment is attached in the results or
        // fortune container, back is consumed without closing it, so those panels close only
        // through their CLOSE events.
        if(closeFragmentShop()) {
            return;
        } else if(closeFragmentGettingMoney()) {
            return;
        } else if(getSupportFragmentManager().findFragmentById(R.id.container_results) != null) {
            return;
        } else if(closeFragmentTutorial()) {
            return;
        } else if(getSupportFragmentManager().findFragmentById(R.id.container_fortune) != null) {
            return;
        } else if(closeFragmentProfileHorse()) {
            return;
        } else if(closeFragmentHistory()) {
            return;
        } else {
            // Only when no panel is open does the default back behaviour run.
            super.onBackPressed();
        }
    }

    private void connectionToGooglePlayGames() {
        // A new helper is built on each onCreate and replaces whichever one Manager held before.
        GameHelper helper = new GameHelper(this, GameHelper.CLIENT_GAMES);
        Manager.getInstance().setGameHelper(helper);
        helper.enableDebugLog(true);

        GameHelper.GameHelperListener gameHelperListener = new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {
                Log.e(LOG_TAG, "Helper onSignInFailed");
            }

            @Override
            public void onSignInSucceeded() {
                Log.d(LOG_TAG, "Helper onSignInSucceeded");
            }
        };

        // The listener only logs the outcome; sign-in success or failure changes nothing else on
        // this screen.
        helper.setup(gameHelperListener);

        // входим в Google аккаунт игрока
        if(! helper.isSignedIn()) {
            helper.beginUserInitiatedSignIn();
        }
    }

    @OnClick(R.id.leaderboards)
    void leaderboardsClick() {
        GameHelper gameHelper = Manager.getInstance().getGameHelper();
        // The null check covers a helper that was never stored; the request code 1 is matched
        // again in onActivityResult.
        if(gameHelper != null && gameHelper.isSignedIn()) {
            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(),
                    Manager.getInstance().getGameConfig().getLeaderboardKey()), 1);
        } else {
            Toast.makeText(this, R.string.no_auth_play_game, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.achievements)
    void achievementsClick() {
        GameHelper gameHelper = Manager.getInstance().getGameHelper();
        if(gameHelper != null && gameHelper.isSignedIn()) {
            // Request code 2 identifies the achievements screen in onActivityResult.
            startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), 2);
        } else {
            Toast.makeText(this, R.string.no_auth_play_game, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this code from the leaderboard or achievements request disconnects the helper.
        // Every other result goes to GameHelper and then to super.
        if ((requestCode == 1 || requestCode == 2) && resultCode == 10001) {
            Manager.getInstance().getGameHelper().disconnect();
        } else {
            // Any exception from the helper's onActivityResult is logged at debug level and not
            // rethrown, so super.onActivityResult still runs.
            try {
                Manager.getInstance().getGameHelper().onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                Log.d(LOG_TAG, "Exception in BaseGameUtils.GameHelper",e);
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
