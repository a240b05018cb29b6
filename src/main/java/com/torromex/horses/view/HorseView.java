/*
 * Renders one racing horse as a FrameLayout whose position, heading and sprite frames are driven
 * from outside. On each move the caller passes the new and previous points to
 * setPositionOnDisplay, which centers the view, rotates it toward its motion and decides whether
 * the horse is still moving. The caller then calls animation repeatedly, and it advances the
 * gallop and dust frames by elapsed wall-clock time, not by call count. The sprite lists are
 * filled once in the constructor.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HorseView extends FrameLayout {
    private static final String LOG_TAG = HorseView.class.getSimpleName();
    /**
     * Minimum milliseconds between gallop frames; dust frames use DURATION_DUST, and pauses
     * between dust puffs last from INTERVAL_DUST to just under twice that.
     */
    private static final int DURATION_STEP = 200;
    private static final int DURATION_DUST = 150;
    private static final int INTERVAL_DUST = 1000;

    @Bind(R.id.horse_background)View horseBackground;
    @Bind(R.id.color_flag)View colorFlag;
    @Bind(R.id.dust) ImageView dust;

    private List<Integer> horseDrawablesId = new ArrayList<>();
    private List<Integer> dustDrawablesId = new ArrayList<>();
    private PointF positionOnDisplay;

    private int indexCurrentDrawHorse;
    private int indexCurrentDrawDust;
    private int currentIntervalDust;
    private long lastStepTime;
    private long lastDustTime;
    private boolean endDust;
    private boolean activeAnimation = true;
    private Random random = new Random();
    private int horseId;

    public HorseView(Context context) {
        this(context, null);
    }

    public HorseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.layout_race_horse, this);
        ButterKnife.bind(this);
        initListDrawableId();
    }

    /**
     * The horse frames run 1, 2, 3, 2 so the loop swings back through the middle pose; the first
     * frame is shown until animation takes its first step.
     */
    private void initListDrawableId(){
        horseDrawablesId.add(R.drawable.race_horce_1);
        horseDrawablesId.add(R.drawable.race_horce_2);
        horseDrawablesId.add(R.drawable.race_horce_3);
        horseDrawablesId.add(R.drawable.race_horce_2);
        dustDrawablesId.add(R.drawable.horse_dust_1);
        dustDrawablesId.add(R.drawable.horse_dust_2);
        dustDrawablesId.add(R.drawable.horse_dust_3);
        dustDrawablesId.add(R.drawable.horse_dust_4);
        horseBackground.setBackgroundResource(horseDrawablesId.get(0));
    }

    public void setColorPosition(@ColorRes int colorId){
        colorFlag.setBackgroundColor(ContextCompat.getColor(getContext(),colorId));
    }

    public void setHorseId(int horseId){
        this.horseId = horseId;
    }

    public int getHorseId(){
        return horseId;
    }

    public void setPositionOnDisplay(PointF pointNow, PointF pointPast){
        if(pointNow != null && pointPast != null) {
            // Centering uses the current width and height, which are zero before the first layout
            // pass.
            setX(pointNow.x - getWidth() / 2);
            setY(pointNow.y - getHeight() / 2);
            // The heading comes from the slope of the move: past (0,0) and now (10,10) give tan 1,
            // so 45 degrees, then 225 because y grew; a move right along the x axis gives tan zero
            // and then 180 from the second condition.
            float tan = (pointPast.y - pointNow.y) / (pointPast.x - pointNow.x);
            double angle = 0;
            if (tan > 0)
                angle = Math.atan(tan);
            else if (tan < 0)
                angle = Math.PI - Math.atan(-tan);
            angle = Math.toDegrees(angle);
            if (pointNow.y > pointPast.y || (angle == 0 && pointNow.x > pointPast.x))
                angle += 180d;
            setRotation((float) angle);
            // The first call only records the point; after that an unchanged point, compared
            // through its text form, stops the animation, and any change restarts it.
            if(positionOnDisplay == null)
                positionOnDisplay = pointNow;
            else if(positionOnDisplay.toString().equals(pointNow.toString()))
                activeAnimation = false;
            else {
                activeAnimation = true;
                positionOnDisplay = pointNow;
            }
        }
    }

    public void animation(){
        if(!activeAnimation){
            dust.setVisibility(GONE);
            return;
        }

        // lastStepTime starts at zero, so the first call always advances a frame.
        if(System.currentTimeMillis() - lastStepTime > DURATION_STEP) {
            horseBackground.setBackgroundResource(horseDrawablesId.get(indexCurrentDrawHorse));
            indexCurrentDrawHorse++;
            if(indexCurrentDrawHorse >= horseDrawablesId.size())
                indexCurrentDrawHorse = 0;
            lastStepTime = System.currentTimeMillis();
        }

        if(!endDust){
            if(System.currentTimeMillis() - lastDustTime > DURATION_DUST) {
                dust.setImageResource(dustDrawablesId.get(indexCurrentDrawDust));
                indexCurrentDrawDust++;
                if(indexCurrentDrawDust >= dustDrawablesId.size()) {
                    indexCurrentDrawDust = 0;
                    endDust = true;
                    dust.setVisibility(GONE);
                    // After the four dust frames the puff is hidden for a random pause: nextInt
                    // gives 0 to 999, so the wait is 1000 to 1999 ms.
                    currentIntervalDust = random.nextInt(INTERVAL_DUST) + INTERVAL_DUST;
                }
                lastDustTime = System.currentTimeMillis();
            }
        } else if(System.currentTimeMillis() - lastDustTime > currentIntervalDust){
            endDust = false;
            dust.setVisibility(VISIBLE);
        }
    }
}
