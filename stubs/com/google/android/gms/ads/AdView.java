/*
 * Stand-in for the ad service's banner view, so that the home screen's layout and code run here.
 * It shows no ad and calls no network: loadAd does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
