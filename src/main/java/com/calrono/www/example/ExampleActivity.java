/*
 * The README's example of the host app's part: set up the SDK, then show the androidx test panel
 * (on the first create; after a re-create the fragment manager restores it).
 */
package com.calrono.www.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.calrono.www.FORADS;
import com.calrono.www.testmodule.androidx.FragmentTest;

public class ExampleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.custom);
        setContentView(content);
        FORADS.init(this, "example-app-key", null, true);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.custom, new FragmentTest()).commit();
        }
    }
}
