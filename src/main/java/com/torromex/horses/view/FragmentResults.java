/*
 * Shows the outcome of a race: a background picked from the stadium's track and the weather, the
 * horse list, a text for the player's finishing position, the money won and a level-progress
 * panel. The presenter is injected through setPresenter and must be set before onStart and before
 * any tap on the root view. setRaceResult writes into bound views, so it needs the view created.
 * On a win, when an ad can be shown and no SHOW_ADVERTISING_IN_WIN_RESULT timed action exists, it
 * offers a button whose fully watched video credits extra money. It then opens a child
 * FragmentUpdateLevel and may request a tutorial.
 */
package com.torromex.horses.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.Common;
import com.torromex.horses.R;
import com.torromex.horses.controller.MoneyPresenter;
import com.torromex.horses.controller.ResultsPresenter;
import com.torromex.horses.controller.TutorialPresenter;
import com.torromex.horses.controller.adapters.UnityAdsAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.RaceResult;
import com.torromex.horses.model.entities.TrackType;
import com.torromex.horses.model.timers.TimeEvents;
import com.unity3d.ads.android.UnityAds;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FragmentResults extends Fragment {

    private static final String LOG_TAG = FragmentResults.class.getSimpleName();
    @Bind(R.id.background_image)
    ImageView backgroundImage;
    @Bind(R.id.money)
    MoneyView money;
    @Bind(R.id.list_horses)
    CustomListHorsesResults customListHorseResults;
    @Bind(R.id.horse_position_info)
    CustomTextView horsePositionInfo;
    @Bind(R.id.money_result)
    CustomTextView moneyResult;
    @Bind(R.id.layout_money_result)
    LinearLayout layoutMoneyResult;
    @Bind(R.id.container_update_level)
    FrameLayout containerUpdateLevel;
    @Bind(R.id.button_show_unity)
    CustomTextView buttonShowUnity;

    /**
     * Pattern "#" prints no fraction digits and rounds half-even by default, so 12.5 shows as "12"
     * and 13.5 as "14".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#");
    private ResultsPresenter presenter;
    /**
     * Non-null only while a level panel is attached; openFragmentUpdateLevel uses it to avoid
     * adding a second one.
     */
    private FragmentUpdateLevel fragmentUpdateLevel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_results, container, false);
        ButterKnife.bind(this, view);
        // A tap anywhere on the results screen hands control back to the presenter; it throws if
        // setPresenter was never called.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showResult();
            }
        });
        // The MoneyPresenter is built around the money view and is not stored by this fragment.
        new MoneyPresenter(money);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // The ad listener of a won result refers to this view; a late callback must not reach it.
        UnityAds.setListener(null);
    }

    public void setPresenter(ResultsPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Reached through the view binder's debounced listener; what the ad pays out is decided by the
     * listener that setRaceResult installs.
     */
    @OnClick(R.id.button_show_unity)
    void buttonShowUnityClick() {
        UnityAds.show();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter must already be set, or this throws.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        // The presenter is stopped before the fragment's own onStop.
        presenter.onStop();
        super.onStop();
    }

    public void setRaceResult(RaceResult raceResult) {
        // The background drawable depends on the stadium's track type together with the race
        // weather.
        int track = TrackType.getDrawableIdFromTrack(Manager.getInstance().getGameConfig().getStadium(raceResult.
                getStadiumId()).getTrackType(), raceResult.getWeather(), getContext());
        backgroundImage.setImageResource(track);
        customListHorseResults.setRaceResult(raceResult);
        // The resource name is built from the position, so 3 looks up "horse_result_position_3".
        // getIdentifier returns 0 when no such string exists, and getString then throws, so every
        // reachable position needs its own string.
        int stringId = getResources().getIdentifier("horse_result_position_" + raceResult.getPositionYourHorse(),
                "string", getContext().getPackageName());
        horsePositionInfo.setText(getResources().getString(stringId));
        // While this timed action exists, no ad is offered and a win shows as one without an ad.
        if(raceResult.isVictory() && UnityAds.canShow()
                && Manager.getInstance().getGameManager().getTimeActionByKey(TimeEvents.SHOW_ADVERTISING_IN_WIN_RESULT) == null){
            // Winnings are bet value times rate, so a bet of 10 at rate 2.5 gives 25, shown as
            // "25".
            BigDecimal winMoney = raceResult.getBet().getValue().multiply(new BigDecimal(raceResult.getBet().getRate()));
            moneyResult.setText(decimalFormat.format(winMoney));
            buttonShowUnity.setVisibility(View.VISIBLE);
            // The ad bonus is the winnings times a configured coefficient, e.g. 25 × 2 = 50. The
            // button text drops any fraction through toBigInteger (50.7 shows 50), while
            // moneyResult rounds.
            final BigDecimal increaseMoney = winMoney.multiply(
                    new BigDecimal(Manager.getInstance().getGameConfig().getCoefficientIncreaseWinMoney()));
            buttonShowUnity.setText(String.format(buttonShowUnity.getContext().getString(R.string.get_money_from_advertising)
                    , increaseMoney.toBigInteger()));
            // UnityAds keeps one global listener, so each won result replaces the previous one.
            // This listener captures the bonus amount and the button.
            UnityAds.setListener(new UnityAdsAdapter() {
                @Override
                public void onVideoCompleted(String rewardItemKey, boolean skipped) {
                    super.onVideoCompleted(rewardItemKey, skipped);
                    // Money is credited and the button hidden only when the video was not skipped.
                    if(!skipped){
                        Manager.getInstance().getGameManager().addMoneyToPlayer(increaseMoney);
                        buttonShowUnity.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            // A loss shows "0"; a win without an ad shows the bet's prize. The ad button is hidden.
            moneyResult.setText(decimalFormat.format(
                    raceResult.isVictory() ? raceResult.getBet().getPrize() : BigDecimal.ZERO));
            buttonShowUnity.setVisibility(View.GONE);
        }

        // The level panel and the tutorial check run for wins and losses alike.
        showUpdateLevel(raceResult);
        showTutorial(raceResult);
    }

    /**
     * Runs only when no panel is open. A second call while one is attached does nothing, so its
     * new levels are ignored. The commit is asynchronous, and the panel's animation begins once it
     * resumes.
     */
    private void openFragmentUpdateLevel(int currentLevel, float coefProgress, int nextLevel, float nextCoefProgress) {
        if (fragmentUpdateLevel == null) {
            fragmentUpdateLevel = new FragmentUpdateLevel();
            fragmentUpdateLevel.setLevels(currentLevel, coefProgress, nextLevel, nextCoefProgress);
            containerUpdateLevel.setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().add(R.id.container_update_level,
                    fragmentUpdateLevel).commit();
        }
    }

    /**
     * Removes the panel and hides its container, or does nothing if none is open. Clearing the
     * field lets the next result open a fresh panel.
     */
    public void closeFragmentUpdateLevel(){
        if(fragmentUpdateLevel != null){
            FragmentManager frgManager = getChildFragmentManager();
            frgManager.beginTransaction().remove(fragmentUpdateLevel).commit();
            containerUpdateLevel.setVisibility(View.GONE);
            fragmentUpdateLevel = null;
        }
    }

    /**
     * Works out the level and fill fraction after adding the race's experience. If every level
     * needs 100, starting at progress 80 and gaining 150 gives 230. The loop makes that 130 at the
     * next level, then 30 at the one after, for a fill of 0.3.
     */
    private void showUpdateLevel(RaceResult raceResult) {
        int currentLevel = raceResult.getLevel();
        int currentExperience = raceResult.getProgress();
        int experienceInLevel = Common.getProgressInLevel(currentLevel);
        // The float cast avoids integer division, which would give 0 for any partly filled level.
        float progress = (float) currentExperience / experienceInLevel;
        int nextLevel = currentLevel;
        int nextExperience = currentExperience;
        int raceExperience = raceResult.getExperience();
        nextExperience += raceExperience;
        // The test is strict, so landing exactly on the threshold keeps the level with a full bar
        // (progress 1.0) instead of starting the next level at 0.
        while (nextExperience > experienceInLevel) {
            nextLevel++;
            nextExperience -= experienceInLevel;
            experienceInLevel = Common.getProgressInLevel(nextLevel);
        }
        float nextProgress = (float) nextExperience / experienceInLevel;
        openFragmentUpdateLevel(currentLevel, progress, nextLevel, nextProgress);
    }

    /**
     * Only first and second place have tutorials. Each is requested only while it is not yet
     * marked as used, and other positions request nothing.
     */
    private void showTutorial(RaceResult raceResult){
        switch (raceResult.getPositionYourHorse()){
            case 1:
                if(!Manager.getInstance().getGameManager().isUsedTutorial(TutorialPresenter.TypeTutorial.WIN_POSITION)){
                    Application.getInstance().sendFragmentEvent(FragmentEvents.OPEN_TUTORIAL.setObjects(
                            TutorialPresenter.TypeTutorial.WIN_POSITION, false));
                }
                break;
            case 2:
                if(!Manager.getInstance().getGameManager().isUsedTutorial(TutorialPresenter.TypeTutorial.SECOND_POSITION)){
                    Application.getInstance().sendFragmentEvent(FragmentEvents.OPEN_TUTORIAL.setObjects(
                            TutorialPresenter.TypeTutorial.SECOND_POSITION, false));
                }
                break;
        }
    }
}
