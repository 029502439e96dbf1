package com.facebook.ads;

import android.app.Activity;

/** An activity of the ad network's package, as its SDK shows its full-screen ads in. */
public class AudienceNetworkActivity extends Activity {
}
