/*
 * Animates a progress bar from the player's level and fill fraction before a race to those after
 * it, filling through each level gained on the way. setLevels stores both states, with fractions
 * from 0 to 1. The animation starts in onResume, or at once if the fragment is already resumed.
 * showAnimation fills within the same level, or fills to full and then chains
 * repeatAnimationInProgress, one level per completed fill, through the bar's callback until it
 * reaches currentLevel. pastLevel and pastCoefProgress change as it runs. A tap on the panel sends
 * CLOSE_UPDATE_LEVEL.
 */
package com.torromex.horses.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.model.entities.Player;
import com.torromex.horses.model.helpers.Callback;

public class FragmentUpdateLevel extends Fragment {

    private static final String LOG_TAG = FragmentUpdateLevel.class.getSimpleName();
    /**
     * Milliseconds for a full bar, so each of the 100 progress units takes 2000 / 100 = 20 ms.
     */
    private final long DURATION_UPDATE_FULL_PROGRESS = 2000;
    /**
     * The bar runs from 0 to 100, and stored fractions are multiplied by this value.
     */
    private final int MAX_PROGRESS = 100;
    @Bind(R.id.layout_level)
    LinearLayout layoutLevel;
    @Bind(R.id.money)
    CustomTextView money;
    @Bind(R.id.button_ok)
    ImageView buttonOk;
    @Bind(R.id.layout_bonus)
    LinearLayout layoutBonus;
    @Bind(R.id.progress)
    CustomProgressBarView progress;
    @Bind(R.id.level)
    CustomTextView level;
    @Bind(R.id.label_next_level)
    CustomTextView labelNextLevel;
    @Bind(R.id.label_user_level)
    CustomTextView labelUserLevel;
    private int pastLevel;
    private float pastCoefProgress;
    private int currentLevel;
    private float currentCoefProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_update_level, container, false);
        ButterKnife.bind(this, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_UPDATE_LEVEL.setObjects(null, false));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setLevels(int pastLevel, float pastCoefProgress, int currentLevel, float currentCoefProgress) {
        this.pastLevel = pastLevel;
        this.pastCoefProgress = pastCoefProgress;
        this.currentLevel = currentLevel;
        this.currentCoefProgress = currentCoefProgress;
        // If not yet resumed, onResume starts the animation instead.
        if (isResumed()) {
            showAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showAnimation();
    }

    private void showAnimation() {
        // The next-level label and bonus are shown only when at least one level was gained.
        boolean levelUp = pastLevel < currentLevel;
        labelNextLevel.setVisibility(levelUp ? View.VISIBLE : View.INVISIBLE);
        layoutBonus.setVisibility(levelUp ? View.VISIBLE : View.INVISIBLE);
        // The bonus is levels gained times the per-level money, so gaining 2 levels at 50 shows
        // "100"; with no level gained it shows 0.
        money.setText(Long.toString((currentLevel - pastLevel) * Player.getMoneyForNextLevel()));
        progress.setMax(MAX_PROGRESS);
        level.setText(Integer.toString(pastLevel));
        progress.setProgress((int) (pastCoefProgress * MAX_PROGRESS));
        if (pastLevel == currentLevel) {
            // Same level: a fraction of 0.2 rising to 0.65 animates from 20 to 65 over (65 − 20) ×
            // 20 = 900 ms, with no follow-up.
            int nextProgress = (int) (currentCoefProgress * MAX_PROGRESS);
            long duration = (long) ((nextProgress - pastCoefProgress * MAX_PROGRESS) *
                    (DURATION_UPDATE_FULL_PROGRESS / MAX_PROGRESS));
            progress.setNextProgress(nextProgress, duration, null);
        } else {
            int nextProgress = MAX_PROGRESS;
            // Level gained: the bar fills from the past fraction to 100, e.g. from 0.8 over (100 −
            // 80) × 20 = 400 ms, then the callback continues with the next level.
            long duration = (long) ((nextProgress - pastCoefProgress * MAX_PROGRESS) * (DURATION_UPDATE_FULL_PROGRESS / MAX_PROGRESS));
            progress.setNextProgress(nextProgress, duration, new Callback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    repeatAnimationInProgress();
                }

                @Override
                public void onFail(Exception e) {
                }
            });
        }
    }

    /**
     * Each step resets the bar and the past fraction to 0 and shows the next level. It fills to
     * 100 unless this is the final level, where it fills only to the current fraction, and it
     * chains again only while pastLevel < currentLevel. For 3 to 5 at 0.3, level 4 fills for 2000
     * ms and level 5 fills to 30 over 600 ms.
     */
    private void repeatAnimationInProgress() {
        progress.setProgress(0);
        pastCoefProgress = 0;
        pastLevel += 1;
        level.setText(Integer.toString(pastLevel));
        int nextProgress = MAX_PROGRESS;
        if (pastLevel == currentLevel) {
            nextProgress = (int) (currentCoefProgress * MAX_PROGRESS);
        }
        long duration = (long) ((nextProgress - pastCoefProgress * MAX_PROGRESS) * (DURATION_UPDATE_FULL_PROGRESS / MAX_PROGRESS));
        progress.setNextProgress(nextProgress, duration, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                if (pastLevel < currentLevel) {
                    repeatAnimationInProgress();
                }
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }
}
