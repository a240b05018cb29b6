/*
 * Screen for a running race: a chat feed, a floating centre message, a timer, race track and
 * position indicators, horse details, and the spell shop. createFragment stores the stadium id in
 * the arguments. onCreateView inflates and binds the views and sets up both lists. onStart creates
 * the presenters, which then push race data, messages and times through the public methods here.
 * onDestroyView unbinds the views and drops the presenters that hold them, and the next onStart
 * rebuilds them. The centre message stands in for the chat: it is visible whenever the right bar
 * is hidden or covered by the horse info panel.
 */
package com.torromex.horses.view;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Common;
import com.torromex.horses.R;
import com.torromex.horses.controller.ActiveRacePresenter;
import com.torromex.horses.controller.BuyingSpellPresenter;
import com.torromex.horses.controller.CustomListSpellsPresenter;
import com.torromex.horses.controller.MoneyPresenter;
import com.torromex.horses.controller.adapters.ChatAdapter;
import com.torromex.horses.controller.adapters.HorsesInfoAdapter;
import com.torromex.horses.model.entities.MessageChat;
import com.torromex.horses.model.entities.Race;

import java.util.Date;

public class FragmentActiveRace extends Fragment {
    private static final String LOG_TAG = FragmentActiveRace.class.getSimpleName();

    private static final String STADIUM_ID_PARAM_KEY = "stadiumId";

    /**
     * The id is stored in the arguments Bundle, so it is still there when the fragment is
     * recreated by the system, and onStart reads it back.
     */
    public static FragmentActiveRace createFragment(int stadiumId) {
        Bundle args = new Bundle();
        args.putInt(STADIUM_ID_PARAM_KEY, stadiumId);

        FragmentActiveRace fragment = new FragmentActiveRace();
        fragment.setArguments(args);
        return fragment;
    }

    @Bind(R.id.chat)
    RecyclerView chat;

    @Bind(R.id.right_bar)
    LinearLayout rightBar;

    @Bind(R.id.button_open_right_bar_arrow)
    ImageView buttonOpenRightBarArrow;

    @Bind(R.id.center_message)
    CenterMessage centerMessage;

    @Bind(R.id.timer)
    CustomTimerView timer;

    @Bind(R.id.spells)
    CustomListSpells customSpells;

    @Bind(R.id.horses_info)
    RecyclerView horsesInfo;

    @Bind(R.id.button_close_horse_info)
    RelativeLayout buttonCloseHorseInfo;

    @Bind(R.id.layout_list_spells)
    RelativeLayout layoutListSpells;

    @Bind(R.id.buying_spell)
    BuyingSpell buyingSpell;

    @Bind(R.id.money_view)
    MoneyView moneyView;

    @Bind(R.id.track_view)
    TrackView trackView;

    @Bind(R.id.position_indicator)
    RacePositionIndicator positionIndicator;

    @Bind(R.id.position_indicator_center)
    RacePositionIndicator positionIndicatorCenter;

    private ActiveRacePresenter activeRacePresenter;
    private CustomListSpellsPresenter spellsPresenter;
    private BuyingSpellPresenter buyingSpellPresenter;
    /**
     * Created once per fragment, not per view, so messages survive onDestroyView and reappear when
     * the new chat list is given this adapter.
     */
    private ChatAdapter chatAdapter = new ChatAdapter();
    /**
     * Set after the stadium and weather intro line is added, so that line appears once per
     * fragment instance.
     */
    private boolean isSendFirstMessageToChat;
    private String weatherName;

    private HorsesInfoAdapter horsesInfoAdapter;
    private String stadiumName;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_active_race, container, false);
        // Fills every @Bind field, so it must come before any of the field use below.
        ButterKnife.bind(this, view);

        chat.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        chat.setAdapter(chatAdapter);

        horsesInfoAdapter = new HorsesInfoAdapter(getContext());

        horsesInfo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        horsesInfo.setAdapter(horsesInfoAdapter);

        // The money presenter is not kept in a field; a new one is made for each created view.
        new MoneyPresenter(moneyView);

        return view;
    }

    public void setActiveRacePresenter(ActiveRacePresenter presenter) {
        this.activeRacePresenter = presenter;
    }

    @Override
    public void onStart() {
        super.onStart();

        // A presenter given through setActiveRacePresenter is kept; otherwise one is built from
        // the stadium id argument. It must exist before the buying presenter below, which reads
        // its stadium id.
        if(activeRacePresenter == null) {
            activeRacePresenter = new ActiveRacePresenter(getArguments().getInt(STADIUM_ID_PARAM_KEY), this);
        }
        activeRacePresenter.onStart();

        // Both spell presenters are null on first start and after onDestroyView, so they are built
        // again against the newly bound views.
        if(spellsPresenter == null) {
            spellsPresenter = new CustomListSpellsPresenter(customSpells);
        }

        if(buyingSpellPresenter == null) {

            buyingSpellPresenter = new BuyingSpellPresenter(buyingSpell, activeRacePresenter.getStadiumId());
        }
    }

    @Override
    public void onStop() {
        activeRacePresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // These presenters hold the unbound views; the next onStart builds them for the new ones.
        spellsPresenter = null;
        buyingSpellPresenter = null;
    }

    public void addMessage(String message) {
        // The message is a string resource name that Common resolves to text, shown in the neutral
        // position colour.
        MessageChat messageChat = new MessageChat(Common.getStringResourceByName(message, getContext()), R.color.horse_position_not);
        sendMessageToChat(messageChat);
    }

    public void addMessage(String message, String horseName, @ColorRes int colorId) {
        String messageHorse = Common.getStringResourceByName(message, getContext());
        // The resolved string is a format pattern, and the horse name fills its placeholder.
        String textMessage = String.format(messageHorse, horseName);
        MessageChat messageChat = new MessageChat(textMessage, colorId);
        sendMessageToChat(messageChat);
    }

    private void sendMessageToChat(MessageChat messageChat) {
        if(!isSendFirstMessageToChat) {
            // Uses stadiumName and weatherName as they stand at the first message, so
            // setStadiumName and setRace need to have run before it.
            String firstMessageText = String.format(getString(R.string.first_message_in_chat), stadiumName, weatherName);
            chatAdapter.addMessage(new MessageChat(firstMessageText, R.color.white));
            isSendFirstMessageToChat = true;
        }
        chatAdapter.addMessage(messageChat);
        chat.smoothScrollToPosition(0);
        // Mirrors changeVisibleCenterMessage: the message is also shown in the centre only when
        // the chat panel is hidden or covered by horse info.
        if(rightBar.getVisibility() != View.VISIBLE || horsesInfo.getVisibility() == View.VISIBLE) {
            centerMessage.addMessage(messageChat);
        }
    }

    private void changeVisibleCenterMessage() {
        // Right bar open with horse info closed hides the centre overlay; any other combination,
        // such as bar open with info open, shows it.
        if(rightBar.getVisibility() == View.VISIBLE && horsesInfo.getVisibility() != View.VISIBLE) {
            centerMessage.setVisibility(View.GONE);
        } else {
            centerMessage.setVisibility(View.VISIBLE);
        }
    }

    public void setRace(Race race) {
        // The race's weather gives a string resource id, which is turned into text here for the
        // chat intro line.
        weatherName = getString(race.getWeather().getName());

        positionIndicator.setRace(race);
        positionIndicatorCenter.setRace(race);

        // While the horse info panel is hidden its adapter is left unchanged, so opening the panel
        // shows older data until the next setRace.
        if(horsesInfo.getVisibility() == View.VISIBLE) {
            horsesInfoAdapter.setRace(race);
        }
        trackView.setRace(race);
    }

    public void selectHorse(int horseId) {
        positionIndicator.selectHorse(horseId);
        positionIndicatorCenter.selectHorse(horseId);
    }

    /**
     * The race end is 10:00:05 and the clock reads 10:00:00, so 5,000 ms remain and the timer
     * shows 00:00:05; a past end time gives 00:00:00.
     */
    public void setRaceOverDate(Date raceOverDate) {
        // Remaining time until the race ends, held at zero once that time has passed.
        timer.setMilliseconds(Math.max(0, raceOverDate.getTime() - System.currentTimeMillis()));
    }

    /**
     * Needs onStart to have run after the latest view was created, because the spell presenters
     * are null until then.
     */
    public void onUserChange() {
        spellsPresenter.updateSpells();
        buyingSpellPresenter.update();
    }

    @OnClick(R.id.button_open_horse_info)
    public void openInfoHorses() {
        // The same button closes the panel when it is already open.
        if(horsesInfo.getVisibility() == View.VISIBLE) {
            closeInfoHorses();
            return;
        }
        horsesInfo.setVisibility(View.VISIBLE);
        buttonCloseHorseInfo.setVisibility(View.VISIBLE);
        changeVisibleCenterMessage();
    }

    @OnClick(R.id.button_close_horse_info)
    public void closeInfoHorses() {
        horsesInfo.setVisibility(View.GONE);
        buttonCloseHorseInfo.setVisibility(View.GONE);
        changeVisibleCenterMessage();
    }

    public void openBuyingSpell(int spellId) {
        // The spell list and the purchase panel take turns in the same place, and the money view
        // is shown only while buying.
        layoutListSpells.setVisibility(View.GONE);
        buyingSpell.setVisibility(View.VISIBLE);
        buyingSpellPresenter.setSpellId(spellId);
        moneyView.setVisibility(View.VISIBLE);
    }

    public void closeBuyingSpell() {
        layoutListSpells.setVisibility(View.VISIBLE);
        buyingSpell.setVisibility(View.GONE);
        moneyView.setVisibility(View.GONE);
    }

    @OnClick(R.id.button_open_right_bar)
    void openCloseRightBarClick() {
        // Flips the right bar. When the bar is hidden, the arrow turns 180 degrees and the centre
        // position indicator takes the place of the one in the bar.
        rightBar.setVisibility(rightBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        buttonOpenRightBarArrow.setRotation(rightBar.getVisibility() == View.GONE ? 180 : 0);
        positionIndicatorCenter.setVisibility(rightBar.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        changeVisibleCenterMessage();
    }

    public void setStadiumName(String stadiumName) {
        this.stadiumName = stadiumName;
    }

    public String getStadiumName() { return stadiumName; }

    public void tickTime() {
        trackView.tickTime();
    }

    public void setDurationCenterMessage(int durationMilliseconds) {
        centerMessage.setDuration(durationMilliseconds);
    }
}
