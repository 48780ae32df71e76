/*
 * Tests the zoom screen on a small PNG written to a temp file and passed in the fileName extra.
 * The test checks the scale after the zoom buttons are used and checks the timer that hides the
 * controls, driving time by idling the main looper. It ends by checking that back finishes the
 * screen.
 */
package com.caldenex.asklite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.caldenex.asklite.activity.ScalingActicity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScalingTest {

    @Test
    public void zoomsTheFileHidesTheButtonsAndClosesOnBack() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 bitmap is enough to give the ImageView a drawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScalingActicity.class)
                .putExtra("fileName", file.getPath());
        ScalingActicity activity = Robolectric.buildActivity(ScalingActicity.class, intent).setup().get();
        ImageView image = (ImageView) activity.findViewById(R.id.scaling_image);
        View controls = activity.findViewById(R.id.scaling_controls);
        assertNotNull(image.getDrawable());

        // Each step scales by 1.25: one zoom in gives 1.25, and two zoom outs go from 1.25 to 1.0
        // and then to 0.8.
        activity.findViewById(R.id.zoom_in).performClick();
        assertEquals(1.25f, image.getScaleX(), 0.001f);
        activity.findViewById(R.id.zoom_out).performClick();
        activity.findViewById(R.id.zoom_out).performClick();
        assertEquals(0.8f, image.getScaleY(), 0.001f);

        // The buttons hide 3 s after they were shown, and a tap on the image shows them again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.INVISIBLE, controls.getVisibility());
        // The tap shows the controls and restarts the three-second timer.
        image.performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        // At 2.9 s after the tap the controls are still visible, and at exactly 3 s they hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.INVISIBLE, controls.getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
