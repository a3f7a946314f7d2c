/*
 * Stand-in for the image slider library com.smarteist.autoimageslider, which no registry serves,
 * with only the members that the app calls. It shows one page of its adapter at a time and, once
 * started, moves on to the next page every scroll time, back to the first after the last; the
 * indicator and the transform animations are not drawn.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

public class SliderView extends FrameLayout implements Runnable {

    private SliderViewAdapter<?> adapter;
    private int position;
    private long scrollMillis;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.sliderView = this;
        showPage(0);
    }

    void showPage(int position) {
        removeAllViews();
        int count = adapter.getCount();
        if (count > 0) {
            this.position = position % count;
            addView(adapter.createPage(this, this.position));
        }
    }

    void refresh() {
        showPage(position);
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
    }

    public void setScrollTimeInSec(int seconds) {
        scrollMillis = seconds * 1000L;
    }

    public void startAutoCycle() {
        removeCallbacks(this);
        postDelayed(this, scrollMillis);
    }

    @Override
    public void run() {
        showPage(position + 1);
        postDelayed(this, scrollMillis);
    }
}
