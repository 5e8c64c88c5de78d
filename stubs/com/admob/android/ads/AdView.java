/*
 * Stand-in for the AdMob SDK's banner view, which Maven Central does not serve. It is a plain,
 * empty View that the layouts inflate; requestFreshAd() asks for nothing and no ad is ever shown.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The real banner fetched a new ad here; this stand-in serves none. */
    public void requestFreshAd() {
    }
}
