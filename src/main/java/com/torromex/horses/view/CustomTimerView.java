/*
 * Shows a millisecond amount as hours, minutes and seconds text. The formatter is pinned to UTC so
 * the value reads as a plain duration: 3,725,000 ms shows as "01:02:05" in every device time zone.
 */
package com.torromex.horses.view;

import android.content.Context;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CustomTimerView extends CustomTextView {
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

    public CustomTimerView(Context context) {
        this(context, null);
    }

    public CustomTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void setMilliseconds(long millisec) {
        String dateText = dateFormat.format(new Date(millisec));
        setText(dateText);
    }
}
