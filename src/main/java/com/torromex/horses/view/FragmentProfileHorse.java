package com.torromex.horses.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torromex.horses.Application;
import com.torromex.horses.R;
import com.torromex.horses.model.entities.Clan;
import com.torromex.horses.model.entities.Horse;

import java.text.DecimalFormat;

//фрагмент просмотра профиля лошади
public class FragmentProfileHorse extends Fragment {
    private static final String LOG_TAG = FragmentProfileHorse.class.getSimpleName();
    @Bind(R.id.photo_other_horse)     //фото лошади
    ImageView photoHorse;
    @Bind(R.id.name_horse)            //имя лошади
    TextView nameHorse;
    @Bind(R.id.color_horse)           //текст цвет лошади
    TextView colorHorse;
    @Bind(R.id.clan_horse)            //текст клан лошади
    TextView clanHorse;
    @Bind(R.id.age_horse)             //текст возраст лошади
    TextView ageHorse;
    @Bind(R.id.agility_horse)         //текст ловкость лошади
    TextView agilityHorse;
    @Bind(R.id.arms)                  //картинка герб клана
    ImageView arms;
    @Bind(R.id.endurance_horse)       //текст выносливость лошади
    CustomTextView enduranceHorse;

    private Horse horse;                 //лошадь, которую будем показывать

    //обработка нажатия на кнопку закрытия профиля лошади
    @OnClick(R.id.button_close)
    void buttonCloseOnClick(){
        Application.getInstance().sendFragmentEvent(FragmentEvents.CLOSE_PROFILE_HORSE.setObjects(null, false));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_profile_horse, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        initViews();
    }

    //установить лошадь, представление которой показать
    public void setHorse(@NonNull Horse horse){
        this.horse = horse;
        initViews();
    }

    //заполнить все текстовые и картиночные поля данными
    private void initViews() {          //если фрагмент отображается в данный момент - проводим инициализацию
        // setHorse can be called before the views exist. Nothing is filled until the fragment is
        // resumed, and onResume fills the views again. A horse must be set before resume, because
        // horse is read with no null check.
        if (isResumed()) {
            nameHorse.setText(horse.getName());
            photoHorse.setImageResource(Horse.drawableIdFromPhotoKey(horse.getPhotoKey(), true, getContext()));
            // The number is turned into text first, because setText with an int would treat it as
            // a string resource id.
            ageHorse.setText(Integer.toString(horse.getAge()));
            setClan(horse.getClan());                           //задаем клан (текст и герб)
            colorHorse.setText(horse.getHorseColor());
            agilityHorse.setText(Integer.toString(horse.getAgility()));
            // The pattern "#" prints no fraction digits and rounds half to even: 7.6 gives "8",
            // 2.5 gives "2", and 3.5 gives "4".
            enduranceHorse.setText(new DecimalFormat("#").format(horse.getEndurance()));
        }
    }

    //задаем клан (текст и герб)
    private void setClan(Clan clan) {
        clanHorse.setText(clan.getName());
        arms.setImageResource(clan.getDrawableId());
    }
}
