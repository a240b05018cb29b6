package com.torromex.horses.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.Application;
import com.torromex.horses.Common;
import com.torromex.horses.R;
import com.torromex.horses.controller.FortunePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

//фрагмент фортуны (слот-машина), закрывает весь экран
public class FragmentFortune extends Fragment {
    /**
     * Neither started nor stoped is ever reset, so the machine spins only once for each instance
     * of this fragment. A second press or release does nothing.
     */
    private static final String LOG_TAG = FragmentFortune.class.getSimpleName();
    //кол-во ячеек в треке
    private static final int COUNT_ITEMS = 4;
    //высота ячейки
    private static final float ITEM_HEIGHT = 108f;
    //высота трека
    private static final float TRACK_HEIGHT = 164f;
    //на сколько сдвигается рычаг при нажатии
    private static final float SHIFT_Y_MACHINE_LEVER = 80f;
    //первоначальная и максимальная длительности анимации списка
    private static final int START_DURATION_LIST = 40, MAX_DURATION = 800;
    //шаг увеличения длительности каждого оборота анимации
    private static final int STEP_DURATION_LIST = 15;

    @Bind(R.id.slot_machine)            //слот-машина
    ImageView slotMachine;
    @Bind(R.id.slot_machine_level)      //рычаг слот-машины
    ImageView slotMachineLever;
    @Bind(R.id.fortune_full_fragment)   //весь блок, закрывающий экран
    RelativeLayout fortuneFullFragment;
    @Bind(R.id.slot_machine_track)      //трек слот-машины
    FrameLayout slotMachineTrack;
    @Bind(R.id.finish_image_spell)      //большая картинка спелла заклинания
    ImageView finishImageSpell;

    private FortunePresenter fortunePresenter;
    private List<Pair<Integer, Integer>> listSpellIdDrawableId;          //список пар <id спелла, id ресурса-картинки>
    private boolean started = false, stoped = false;            //анимация запущена, рычаг отпущен
    /**
     * The list order is the on-screen order from top to bottom. Each wrap moves the last cell to
     * index 0, which keeps that order.
     */
    private List<ItemSlotMachine> listItemsSlotMachine = new ArrayList<>(COUNT_ITEMS);
    private float upY;                          //точка первой ячейки (верхнее положение ряда слотов)
    private int indexDrawable = 0;              //на активный индекс списка спеллов
    private int durationList = START_DURATION_LIST;                     //длительность анимации списка
    private int stepDurationList = 0;           //текущий шаг увеличения длительности списка
    private float slotMachineLeverTop;          //исходное положение рычага

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_fortune, container, false);
        ButterKnife.bind(this, view);

        fortuneFullFragment.setOnTouchListener(new View.OnTouchListener() {     //нажатие на весь фрагмент
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {    //обрабатываем нажатие и отпускание
                    case MotionEvent.ACTION_DOWN:
                        startClickFortune();    //типо кликаем : DOWN и UP
                        break;
                    case MotionEvent.ACTION_UP:
                        stopClickFortune();
                        break;
                }
                // Returning true claims the gesture for this view. Otherwise the ACTION_UP that
                // follows ACTION_DOWN would not reach this listener, and the reel would never
                // start slowing down.
                return true;
            }
        });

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
        // onStart runs every time the fragment becomes visible. The presenter check makes sure the
        // cells are created and added to the track only once.
        if (fortunePresenter == null) {             //если презентер еще не создан - создаем
            fortunePresenter = new FortunePresenter();
            listSpellIdDrawableId = fortunePresenter.getListKeyDrawIdSpell(getContext()); //получаем список пар <id спелла, id ресурса-картинки>

            initSlotMachine();          //инициализируем слот-машину - создаем ячейки в треке
        }
    }

    //нажатие на рычаг слот-машины (нажатие на весь фрагмент)
    private void startClickFortune() {
        if (!started) {                 //если анимация не началась еще
            started = true;             //отмечаем, что анимация запущена
            // The resting y is saved before the lever moves, so the release can return it exactly
            // there.
            slotMachineLeverTop = slotMachineLever.getY();              //точка сдвига рычага
            //запускаем анимацию сдвига рычага вниз (со времени нажатия)
            ObjectAnimator yShiftTo = ObjectAnimator.ofFloat(slotMachineLever, "y", slotMachineLeverTop, slotMachineLeverTop + SHIFT_Y_MACHINE_LEVER);
            yShiftTo.setDuration(200);
            yShiftTo.start();
            //запускаем анимацию дерганья списка
            startListAnimation();
        }
    }

    //отпускание рычага слот-машины (отпускание на весь фрагмент)
    private void stopClickFortune() {
        // The lever returns from its current y, so a release during the 200 ms press animation
        // starts from wherever the lever is at that moment.
        if (!stoped) {
            stoped = true;
            //запускаем анимацию сдвига рычага вверх (со времени нажатия)
            ObjectAnimator yShiftFrom = ObjectAnimator.ofFloat(slotMachineLever, "y", slotMachineLever.getY(), slotMachineLeverTop);
            yShiftFrom.setDuration(200);
            yShiftFrom.start();
        }
    }

    //инициализируем слот-машину - создаем ячейки в треке
    private void initSlotMachine() {
        //создается COUNT_ITEMS ячеек с определенной начальной позицией по Y
        for (int i = 0; i < COUNT_ITEMS; i++) {
            ItemSlotMachine item = new ItemSlotMachine(getContext());
            // Cells 0..3 take pairs 0..3 in order, so indexDrawable then points at the next pair,
            // wrapped to the list start.
            spellToItem(item);              //вставляем в ячейку очередной спелл для отображения
            listItemsSlotMachine.add(item);
        }

        //определяем начальную точку слота (первой ячейки)
        upY = Common.dpToPx(TRACK_HEIGHT)/2 - Common.dpToPx(ITEM_HEIGHT)*2.5f;

        //устанавливаем их в трек (в позиции)
        for (int i = 0; i < listItemsSlotMachine.size(); i++) {
            slotMachineTrack.addView(listItemsSlotMachine.get(i));

            listItemsSlotMachine.get(i).setX(0);
            // In dp, upY = 164/2 - 108*2.5 = -188, so the cells sit at -188, -80, 28 and 136. The
            // cell at index 2 spans 28 to 136, so its centre is the track midpoint 82.
            listItemsSlotMachine.get(i).setY(upY + Common.dpToPx(ITEM_HEIGHT)*i);
            listItemsSlotMachine.get(i).setVisibility(View.VISIBLE);
        }
    }

    //анимируем ячейки, имитируя вращение слотов в машине
    //каждый раз двигаем все ячейки на 1 позицию вниз,
    // пока длительность оборота не достигнет MAX_DURATION, тогда определяем выпавший спелл
    //после отпускания рычага замедляем вращение, увеличивая длительность каждого оборота
    private void startListAnimation(){
        // Start points are read from the cells on every turn, so each turn moves all cells one
        // cell height down from where the last turn left them.
        List<Animator> listAnim = new ArrayList<>();        //к каждой ячейке создаем анимацию

        for (int i = 0; i < listItemsSlotMachine.size(); i++) {
            float from = listItemsSlotMachine.get(i).getY();
            float to = listItemsSlotMachine.get(i).getY() + Common.dpToPx(ITEM_HEIGHT);
            ObjectAnimator yShift = ObjectAnimator.ofFloat(listItemsSlotMachine.get(i), "y", from, to);
            listAnim.add(yShift);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(listAnim);         //запускаем анимацию всех ячеек

        // While the lever is held, every turn lasts 40 ms. After release the turns last 40, 55,
        // 85, 130, 190, 265, 355, 460, 580, 715 and 865 ms, because the increment itself grows by
        // 15 each time.
        if (stoped){                        //если рычаг отпущен - увеличиваем длительность анимации (замедляем)
            durationList += stepDurationList;
            stepDurationList += STEP_DURATION_LIST;
        }

        set.setDuration(durationList);
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // durationList is the length of the turn that just ended. The
                                // first turn of 800 ms or more (865 ms here) is the last one, and
                                // no cell is wrapped after it.
                                if (durationList < MAX_DURATION) {                  //если анимация еще быстро идет
                                    //переносим последнюю ячейку в верхнюю позицию
                                    Collections.rotate(listItemsSlotMachine, 1);
                                    // rotate(…, 1) moves the last cell, now one slot below the
                                    // bottom, to index 0. Placing it at upY puts it back in the
                                    // top slot.
                                    ItemSlotMachine lastItem = listItemsSlotMachine.get(0);
                                    lastItem.setY(upY);

                                    //новой ячейке ставим другую картинку
                                    spellToItem(lastItem);

                                    //запускаем анимацию еще раз (циклично)
                                    startListAnimation();
                                } else {                    //когда анимация остановлена
                                    finishFortune();        //завершаем анимацию рычага и остановку рулетки :)
                                }
                            }
                        });
        set.start();
    }

    //вставляем в ячейку очередной спелл для отображения
    private void spellToItem(ItemSlotMachine item) {
        // The index wraps right after use, so between calls it stays within 0..size-1. The list of
        // pairs must not be empty.
        item.setItemImage(listSpellIdDrawableId.get(indexDrawable++).second);

        if (indexDrawable >= listSpellIdDrawableId.size())  //если крутим ячейки - бегаем по кругу,
            indexDrawable = 0;                              //поэтому индекс в начало списка пар спелл-картинка
    }

    //завершаем анимацию рычага и остановку рулетки, определяем выпавший спелл
    private void finishFortune() {
        //индекс выпавшего спелла - на 2 позиции назад от текущего индекса
        indexDrawable -= 2;
        // After many wraps the newest picture is at index 0 and each lower cell holds an earlier
        // one. The final turn leaves index 1 in the centre slot, and that cell holds the picture
        // assigned two calls ago. For example, with 6 pairs and indexDrawable 1, the result is 1 -
        // 2 + 6 = 5.
        if (indexDrawable < 0)                  //если он ушел ниже 0 - заворачиваем в конец листа
            indexDrawable += listSpellIdDrawableId.size();

        fortunePresenter.selectSpell(listSpellIdDrawableId.get(indexDrawable).first); //передаем выбранный спелл в презентер
        // The screen may have been left while the reel turned: the spell is granted, and with the
        // views unbound there is nothing left to show.
        if (finishImageSpell == null) return;

        //чтобы отобразить конечный бонус в центре экрана - ставим ему выпавшую картинку
        finishImageSpell.setImageResource(listSpellIdDrawableId.get(indexDrawable).second);

        //анимации скролла вниз всего фрагмента, картинки-спелла, старта появления картинки-спелла и завершения экрана
        ObjectAnimator yShiftDownMachine = ObjectAnimator.ofFloat(slotMachine, "y", slotMachine.getY(), fortuneFullFragment.getHeight()).setDuration(300);
        // The target adds the lever's offset from the machine to the screen height, so lever and
        // machine leave the screen together without changing their relative position.
        ObjectAnimator yShiftDownMachineLever = ObjectAnimator.ofFloat(slotMachineLever, "y", slotMachineLever.getY(),
                fortuneFullFragment.getHeight()+slotMachineLever.getY()-slotMachine.getY()).setDuration(300);
        ObjectAnimator scaleXImageSpell = ObjectAnimator.ofFloat(finishImageSpell, "scaleX", 2f).setDuration(600);
        ObjectAnimator scaleYImageSpell = ObjectAnimator.ofFloat(finishImageSpell, "scaleY", 2f).setDuration(600);
        ObjectAnimator scaleXImageSpellToClose = ObjectAnimator.ofFloat(finishImageSpell, "scaleX", 12f).setDuration(100);
        // A child's start delay counts from the end of the animation it follows. scaleX to 2 ends
        // 600 ms into the set, so the zoom to 12 runs from 2100 ms to 2200 ms.
        scaleXImageSpellToClose.setStartDelay(1500);
        ObjectAnimator scaleYImageSpellToClose = ObjectAnimator.ofFloat(finishImageSpell, "scaleY", 12f).setDuration(100);
        scaleYImageSpellToClose.setStartDelay(1500);

        // A 1 ms duration makes the swap practically instant: the track disappears as the spell
        // picture appears.
        ObjectAnimator trackHide = ObjectAnimator.ofFloat(slotMachineTrack, "alpha", 1f, 0f).setDuration(1);   //скрываем трек (он из-под картинки остается видимым)
        ObjectAnimator finishImageSpellShow = ObjectAnimator.ofFloat(finishImageSpell, "alpha", 0f, 1f).setDuration(1); //показываем картинку-выпавшую фортуну
        ObjectAnimator fullFragmentHide = ObjectAnimator.ofFloat(fortuneFullFragment, "alpha", 1f, 0f).setDuration(100);//скрываем фрагмент
        fullFragmentHide.setStartDelay(1500);       //через 1.5 секунды

        //запускаем анимацию фортуны чуть погодя после остановки
        AnimatorSet set = new AnimatorSet();
        // Timeline from this call: the stopped reel stays for 3000 ms. Then the machine and lever
        // leave in 300 ms and the spell grows for 600 ms. 1500 ms later the spell zooms while the
        // screen fades in 100 ms, so CLOSE_FORTUNE is sent about 5200 ms after this call.
        set.setStartDelay(3000);
        set.playTogether(yShiftDownMachine, yShiftDownMachineLever, scaleXImageSpell, scaleYImageSpell,
                trackHide, finishImageSpellShow);

        //3 последних анимации должны запускаться после анимации увеличения бонуса (scaleImageSpell)
        set.play(scaleXImageSpellToClose).after(scaleXImageSpell);
        // The closing zoom and the fade are tied to scaleX only. scaleY has the same 600 ms, so
        // both scale animations end together.
        set.play(scaleYImageSpellToClose).after(scaleXImageSpell);
        set.play(fullFragmentHide).after(scaleXImageSpell);

        // The set ends only after every child has ended, including the delayed ones, so the
        // fragment closes after the fade.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                //когда анимация фортуны завершилась - закрываем фрагмент
                Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_FORTUNE.setObjects(null, false));
            }
        });

        set.start();
    }
}
