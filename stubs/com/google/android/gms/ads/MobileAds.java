// Stand-in for the ad SDK's MobileAds: not the real service. It serves no ads and uses no network.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
