package com.ixvofen.vraiai;

import android.widget.TextView;

import com.ixvofen.vraiai.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("VRaiai", ((TextView) a.findViewById(R.id.main_title)).getText().toString());
    }
}
