/*
 * Top bar of the stadium screen, showing the player's money, a countdown with its "before race"
 * label, and a close button that sends CLOSE_STADIUM_ACTIVITY. createFragment stores the stadium
 * id in the arguments. onStart builds a TopBarPresenter from that id unless one was injected with
 * setPresenter, then starts it. setTime, showTimer and hideTimer update the timer views, so they
 * need the view bound.
 */
package com.torromex.horses.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.controller.MoneyPresenter;
import com.torromex.horses.controller.TopBarPresenter;

public class FragmentTopBar extends Fragment {

    private static final String LOG_TAG = FragmentTopBar.class.getSimpleName();
    private static final String STADIUM_ID_PARAM_KEY = "stadiumId";
    @Bind(R.id.money)
    MoneyView moneyView;
    @Bind(R.id.timer)
    CustomTimerView timer;
    @Bind(R.id.before_race)
    CustomTextView beforeRace;
    private TopBarPresenter presenter;

    @OnClick(R.id.button_close)
    void buttonCloseClick(){
        // The event carries no payload.
        Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_STADIUM_ACTIVITY.setObjects(null, false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.layout_fragment_top_bar, container, false);
        ButterKnife.bind(this, parent);
        new MoneyPresenter(moneyView);
        return parent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void setPresenter(TopBarPresenter presenter){
        this.presenter = presenter;
    }

    public void setTime(long time) {
        timer.setMilliseconds(time);
    }

    public void showTimer(){
        timer.setVisibility(View.VISIBLE);
        beforeRace.setVisibility(View.VISIBLE);
    }

    public void hideTimer(){
        // INVISIBLE keeps the views' layout space, so the bar does not shift while the timer is
        // hidden.
        timer.setVisibility(View.INVISIBLE);
        beforeRace.setVisibility(View.INVISIBLE);
    }

    /**
     * The stadium id goes into the arguments, so it is still there when onStart reads it.
     */
    public static FragmentTopBar createFragment(int stadiumId){
        Bundle args = new Bundle();
        args.putInt(STADIUM_ID_PARAM_KEY, stadiumId);
        FragmentTopBar fragmentTopBar = new FragmentTopBar();
        fragmentTopBar.setArguments(args);
        return fragmentTopBar;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A presenter is built only if none was injected. The same instance is then reused across
        // later start and stop cycles, and getArguments must hold the id.
        if(this.presenter == null){
            presenter = new TopBarPresenter(this, getArguments().getInt(STADIUM_ID_PARAM_KEY));
        }
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }
}
