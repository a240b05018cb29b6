/*
 * Banner in the middle of the screen that shows queued chat messages one at a time. addMessage
 * appends to a first-in-first-out list and calls showWindow, which also runs on every tick of the
 * game manager's view-time stream while the view is attached. A queued message replaces the shown
 * one once duration milliseconds have passed since it became fully visible. The view starts
 * transparent and only fades in, so a message stays until replaced or until setVisibility hides
 * the view and resets the queue.
 */
package com.torromex.horses.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torromex.horses.R;
import com.torromex.horses.model.Manager;
import com.torromex.horses.model.entities.MessageChat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.functions.Action1;
import rx.observers.Subscribers;

public class CenterMessage extends LinearLayout {

    @Bind(R.id.color_flag)
    View colorFlag;

    @Bind(R.id.message)
    CustomTextView message;

    private List<MessageChat> messages = new ArrayList<>();
    private boolean visibleMessage = false;
    /**
     * Wall-clock ms of when the current message reached full opacity; during a fade-in it sits 500
     * ms ahead, so no replacement happens mid-fade, even when duration is 0.
     */
    private long timeShowWindow = 0;
    private int duration;
    private Subscriber<Long> timeSubscriber;

    public CenterMessage(Context context) {
        this(context, null);
    }

    public CenterMessage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CenterMessage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.layout_center_message, this);
        ButterKnife.bind(this);
        setAlpha(0.0f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new subscriber on each attach, since an rx Subscriber stays unsubscribed after
        // onDetachedFromWindow.
        timeSubscriber = getTimeSubscriber();

        Manager.getInstance().getGameManager().getViewTimeEvents().subscribe(timeSubscriber);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        timeSubscriber.unsubscribe();
    }

    public void addMessage(MessageChat message) {
        messages.add(message);
        showWindow();
    }

    private void showWindow() {
        // Example with duration 3000: message A fades in and is stamped at 500 ms, and B, added at
        // 1000, waits; the first tick at or after 3500 shows B and stamps it. With an empty queue
        // nothing changes and the last message stays.
        if (messages.size() > 0 && (!visibleMessage || (new Date().getTime() - timeShowWindow >= duration))) {
            setupDataToViews();

            // Fades in only from hidden. The visible flag is set as the 500 ms fade starts, so a
            // tick during the fade keeps the message, and the timestamp again when it ends, so the
            // timer runs from full opacity.
            if (!visibleMessage) {
                visibleMessage = true;
                timeShowWindow = new Date().getTime() + 500;
                ObjectAnimator show = ObjectAnimator.ofFloat(this, "alpha", 0, 1).setDuration(500);
                show.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        visibleMessage = true;
                        timeShowWindow = new Date().getTime();
                    }
                });
                show.start();
            } else
                timeShowWindow = new Date().getTime();
        }
    }

    private void setupDataToViews() {

        colorFlag.setBackgroundColor(messages.get(0).getColor());
        message.setText(messages.get(0).getMessage());
        // The message color is a color resource id, resolved against this view's context.
        colorFlag.setBackgroundColor(ContextCompat.getColor(getContext(),messages.get(0).getColor()));

        // Pops the head so the next call shows the following message; showWindow has already
        // checked that the queue is not empty.
        messages.remove(0);
    }

    @Override public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Clear state window.
        if (visibility != VISIBLE) {
            // Both INVISIBLE and GONE drop pending messages and reset alpha, so the next message
            // fades in from transparent.
            messages.clear();
            setAlpha(0.0f);
            visibleMessage = false;
        }
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    private Subscriber<Long> getTimeSubscriber() {
        return Subscribers.create(new Action1<Long>() {
            @Override
            public void call(Long time) {
                showWindow();
            }
        });
    }
}
