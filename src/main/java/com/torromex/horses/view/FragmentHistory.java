/*
 * Shows the game's race results as a vertical list with the last entry on top, and closes itself
 * by sending CLOSE_HISTORY through the Application. onStart loads a copy of the results into the
 * inner adapter and subscribes to the game manager's race result stream. Each new result makes the
 * subscriber reload the whole copied list, not append one item. onStop unsubscribes the subscriber
 * made in the matching onStart. The adapter is a field, so it and its list outlive onDestroyView.
 */
package com.torromex.horses.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.torromex.horses.model.entities.RaceResult;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

//фрагмент истории результатов скачек в игре
public class FragmentHistory extends Fragment {
    private static final String LOG_TAG = FragmentHistory.class.getSimpleName();

    @Bind(R.id.recycler_history)
    RecyclerView recyclerHistory;
    /**
     * Created once per fragment and handed to each new RecyclerView in onCreateView, so the last
     * loaded results carry over when the view is rebuilt.
     */
    private HistoryAdapter adapter = new HistoryAdapter();      //адаптер для recyclerview
    private Subscriber<RaceResult> resultSubscriber;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_history, container, false);
        ButterKnife.bind(this, view);

        //устанавливаем менеджер раскладки и адаптер на recycler
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerHistory.setLayoutManager(linearLayoutManager);
        recyclerHistory.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh subscriber is made on each start because onStop unsubscribes the previous one,
        // and an unsubscribed subscriber receives nothing more.
        resultSubscriber = getResultSubscriber();
        //список результатов
        adapter.setResults(Manager.getInstance().getGameManager().getCopyResults());
        //подписываемся на новые результаты
        Manager.getInstance().getGameManager().getRaceResults().subscribe(resultSubscriber);
    }

    @Override
    public void onStop() {
        // Relies on onStart having run first; otherwise resultSubscriber is still null here.
        super.onStop();
        //отписываемся от результатов
        resultSubscriber.unsubscribe();
    }

    //обработка нажатия на кнопку закрытия истории
    @OnClick(R.id.button_close)
    void buttonCloseClick(){
        Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_HISTORY.setObjects(null, false));
    }

    private class HistoryAdapter extends RecyclerView.Adapter<CardItemHistory>{
        List<RaceResult> results;
        public HistoryAdapter(){}
        /**
         * A null list is ignored, which keeps the previous results on screen instead of clearing
         * them.
         */
        public void setResults(List<RaceResult> results){
            if (results!=null) {            //если список результатов существует
                this.results = results;
                notifyDataSetChanged();     //перерисовываем кардсы
            }
        }

        @Override
        public CardItemHistory onCreateViewHolder(ViewGroup parent, int viewType) {     //создаем вью на кард
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_history, parent, false);
            return new CardItemHistory(v);
        }

        @Override
        public void onBindViewHolder(CardItemHistory holder, int position) { //передаем результат в кард
            if (results!=null) {        //в обратном порядке (чтобы последние результаты выше)
                // Positions count from the end. With 5 results, position 0 shows index 4 and
                // position 4 shows index 0, so the last list entry is drawn first.
                holder.setRaceResult(results.get(getItemCount() - position - 1));
            }
        }

        @Override
        public int getItemCount() {                             //возвращаем размер списка
            // Stays zero until setResults receives a list, so the recycler draws nothing before
            // the first onStart.
            return results==null ? 0 : results.size();
        }
    }

    @NonNull
    private Subscriber<RaceResult> getResultSubscriber() {
        // The RaceResult passed in is not used. Each event triggers a full reload of the copied
        // list, so the adapter picks up the game manager's whole current list.
        return Subscribers.create(new Action1<RaceResult>() {
            @Override
            public void call(RaceResult raceResult) {
                //если получили новый результат - передаем список в адаптер и перерисовываем его
                adapter.setResults(Manager.getInstance().getGameManager().getCopyResults());
            }
        });
    }
}
