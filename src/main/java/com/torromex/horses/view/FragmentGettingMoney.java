/*
 * Shows the coins just gained. setMoney stores the amount before the view exists. onCreateView
 * inflates the layout, binds the money label and formats the stored amount into it. The OK tap
 * sends a close event through the application's fragment events instead of removing the fragment
 * itself.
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

/**
 * Overlay showing the coins just gained, closed with its OK button.
 */
public class FragmentGettingMoney extends Fragment {

    private static final String LOG_TAG = FragmentGettingMoney.class.getSimpleName();
    @Bind(R.id.money)
    CustomTextView money;
    private long countMoney;

    @OnClick(R.id.button_ok)
    void buttonOkClick() {
        // The fragment does not remove itself here; it only posts CLOSE_GETTING_MONEY with a null
        // object and false.
        Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_GETTING_MONEY.setObjects(null, false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_getting_money, container, false);
        ButterKnife.bind(this, view);
        money.setText(getString(R.string.getting_money, countMoney));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called before the fragment is attached; the value is shown when its view is created.
     */
    public void setMoney(long money) {
        // A call after onCreateView only changes the stored value, and the label keeps its old
        // text until the view is created again.
        countMoney = money;
    }
}
