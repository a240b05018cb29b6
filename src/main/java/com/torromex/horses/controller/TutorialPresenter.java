/*
 * Fills the tutorial fragment with the title and the text for the chosen tutorial type, and tells
 * the game manager that this type was shown. A type may be set before the fragment is visible; it
 * then reaches the view in onStart, or at once if the fragment is already resumed.
 */
package com.torromex.horses.controller;

import android.content.Context;
import android.support.annotation.StringRes;

import com.torromex.horses.R;
import com.torromex.horses.controller.interfaces.ViewPresenterAdapter;
import com.torromex.horses.model.Manager;
import com.torromex.horses.view.FragmentTutorial;

import java.util.Locale;

public class TutorialPresenter extends ViewPresenterAdapter {
    private TypeTutorial currentType;
    private FragmentTutorial fragmentTutorial;

    public TutorialPresenter(FragmentTutorial fragmentTutorial) {
        this.fragmentTutorial = fragmentTutorial;
        fragmentTutorial.setPresenter(this);
    }

    public void setType(TypeTutorial type) {
        this.currentType = type;

        if (fragmentTutorial.isResumed())
            typeToFragment();
    }

    @Override
    public void onStart() {
        typeToFragment();
    }

    private void typeToFragment() {
        // Nothing happens until a type has been set.
        if (currentType != null) {
            Context context = fragmentTutorial.getContext();
            fragmentTutorial.setTitle(context.getString(R.string.tutorial_title));
            fragmentTutorial.setText(
                    context.getString(
                            TypeTutorial.getTextFromType(currentType, fragmentTutorial.getContext())
                    )
            );

            Manager.getInstance().getGameManager().addTutorial(currentType);
        }
    }

    public enum TypeTutorial {
        START,
        SELECT_STADIUM,
        MAKE_BET,
        WIN_POSITION,
        SECOND_POSITION,
        OPEN_HISTORY,
        OPEN_FORTUNE,
        GETTING_SPELL;

        @StringRes
        public static int getTextFromType(TypeTutorial typeTutorial, Context context) {
            String path = "tutorial_" + typeTutorial.name();
            path = path.toLowerCase(Locale.ENGLISH);
            // getIdentifier returns 0 when no string of that name exists.
            int textTutorialId = context.getResources().getIdentifier(path, "string",
                    context.getPackageName());
            return textTutorialId;
        }
    }
}
