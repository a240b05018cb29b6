/*
 * Bubble marker floating above a racing horse that announces its place changes. setPositionHorse
 * queues each new place, and showCloud pops the head, shows its number with an up, down or lost
 * icon and sets a hide time DURATION ms ahead. hideCloud acts on that time at each tick of the
 * game manager's view-time stream while attached. setSpeed toggles the lost state when speed
 * reaches or leaves zero, and setPositionOnDisplay keeps the bubble above a screen point.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;
import com.torromex.horses.model.Manager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class CloudRaceView extends RelativeLayout {

    @Bind(R.id.text_position)
    CustomTextView textPosition;

    @Bind(R.id.icon)
    ImageView icon;

    @Bind(R.id.cloud)
    RelativeLayout cloud;

    private final int DURATION = 2000;

    private boolean isLost;
    private List<Integer> positions = new ArrayList<>();
    private long timeHide;
    /**
     * Last place shown; -1 before any, so a first place of 0 or more is never filtered out as a
     * repeat.
     */
    private int pastPosition = -1;

    private Subscriber<Long> timeSubscriber;

    public CloudRaceView(Context context) {
        this(context, null);
    }

    public CloudRaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudRaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.layout_cloud, this);
        ButterKnife.bind(this);
    }

    public void myHorse(Boolean my) {
        cloud.setBackgroundResource(my ? R.drawable.race_cloud_my : R.drawable.race_cloud);
    }

    public void setPositionOnDisplay(PointF point) {

        if (point != null) {
            // Centers the cloud on the point and lifts its bottom a sixth of its height above it:
            // width 120 and height 60 with point (400, 300) give x 340, y 230. Before layout both
            // sizes are 0, so the top-left lands on the point.
            setX(point.x - getWidth() / 2);
            setY(point.y - getHeight() - getHeight() / 6);
        }
    }

    public void setPositionHorse(int position) {

        if (positions.size() > 0) {
            // Repeats are skipped by comparing with the last queued place, or with the last shown
            // place when the queue is empty, so reports 3, 3, 2 show 3 then 2.
            if (positions.get(positions.size() - 1) != position) {
                positions.add(position);

                showCloud();
            }
        }
        else{
            if (pastPosition != position) {
                positions.add(position);

                showCloud();
            }
        }
    }

    public void setSpeed(double speed) {
        // isLost is true exactly when speed is 0, and showCloud runs only on a change; with an
        // empty queue the cloud is not redrawn.
        if (isLost != (speed == 0)) {
            isLost = (speed != 0) ? false : true;
            showCloud();
        }
    }

    private void showCloud() {
        if (positions.size() > 0) {
            textPosition.setText(Integer.toString(positions.get(0)));

            if (!isLost)
                icon.setImageResource(positions.get(0) < pastPosition ? R.drawable.race_cloud_icon_speed_up
                    : R.drawable.race_cloud_icon_speed_down);
            else
                icon.setImageResource(R.drawable.race_cloud_icon_lost);

            pastPosition = positions.get(0);

            positions.remove(0);

            setVisibility(View.VISIBLE);
            timeHide = System.currentTimeMillis() + DURATION;
        }
    }

    private void hideCloud() {
        // A timeHide of 0 means no hide is pending; a cloud shown at 10000 ms is hidden by the
        // first tick after 12000 ms.
        if (timeHide > 0 && timeHide < System.currentTimeMillis()) {
            timeHide = 0;
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        timeSubscriber = getTimeSubscriber();

        Manager.getInstance().getGameManager().getViewTimeEvents().subscribe(timeSubscriber);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        timeSubscriber.unsubscribe();
    }

    private Subscriber<Long> getTimeSubscriber() {
        return Subscribers.create(new Action1<Long>() {
            @Override
            public void call(Long time) {
                hideCloud();
            }
        });
    }
}
