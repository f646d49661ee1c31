// Stand-in for the ad service's banner view, which is not served and not rebuilt. It is a plain
// View usable in layouts; no ad ever loads, so its listener is never called and it stays as the
// layout leaves it (gone).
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

    public void setAdListener(AdListener listener) {
    }
}
