// Stand-in for the ad SDK's AdListener: not the real service.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
