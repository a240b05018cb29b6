/*
 * Shop screen. It inflates its layout, binds the views, shows the player's money with the increase
 * hidden, and lists the default shop items in a vertical RecyclerView. Tapping an item passes it
 * with the activity to the shop manager for purchase. The close button sends a CLOSE_SHOP fragment
 * event, and onDestroyView releases the bound views.
 */
package com.torromex.horses.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.ShopItem;
import com.torromex.horses.view.CardItemShop;
import com.torromex.horses.view.FragmentEvents;
import com.torromex.horses.view.MoneyView;

import java.util.ArrayList;
import java.util.List;

public class FragmentShop extends Fragment {

    private static final String LOG_TAG = FragmentShop.class.getSimpleName();
    @Bind(R.id.recycler_shop)
    RecyclerView recyclerShop;
    @Bind(R.id.money)
    MoneyView money;
    /**
     * The adapter reads the shop items from Manager when the fragment object is built, so Manager
     * must already be initialized by then.
     */
    private ShopAdapter adapter = new ShopAdapter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_shop, container, false);

        // Must run before money and recyclerShop are used below, since binding fills those fields.
        ButterKnife.bind(this, view);

        MoneyPresenter moneyPresenter = new MoneyPresenter(money);
        moneyPresenter.hideIncrease();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerShop.setLayoutManager(linearLayoutManager);
        recyclerShop.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views after its view is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.button_close)
    void buttonCloseClick() {
        Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_SHOP.setObjects(null,false));
    }

    private class ShopAdapter extends RecyclerView.Adapter<CardItemShop> {
        List<ShopItem> shopItems = new ArrayList<>();

        public ShopAdapter() {
            // Copies the configured items into the adapter's own list once; later config changes
            // are not seen.
            for (ShopItem item : Manager.getInstance().getGameConfig().getDefaultShopItems()) {
                shopItems.add(item);
            }
        }

        @Override
        public CardItemShop onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_card_shop, parent, false);
            return new CardItemShop(v);
        }

        @Override
        public void onBindViewHolder(final CardItemShop holder, final int position) {
            if (shopItems != null) {
                holder.setCountCoins(shopItems.get(position).getCountCoins());
                holder.setCountPrice(shopItems.get(position).getPrice(getContext()));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured when the row is bound, and getActivity is
                        // passed so the purchase can run from the hosting activity.
                        Manager.getInstance().getShopManager().buyShopItem(getActivity(), shopItems.get(position));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Reports 0 rows when there is no list.
            return (shopItems == null) ? 0 : shopItems.size();
        }
    }
}
