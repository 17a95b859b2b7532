// Stand-in for the chart library (MPAndroidChart 3.0.x is not served): the members the app calls.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        /**
         * Only two of the library's many easing options exist here.
         */
        Linear, EaseInBounce
    }
}
