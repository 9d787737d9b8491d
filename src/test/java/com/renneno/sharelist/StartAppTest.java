/*
 * Launches whatever activity the package manager names as the launcher entry and checks its texts
 * and theme colour. It then draws the laid-out window into a bitmap, which needs NATIVE graphics
 * mode to produce real pixels.
 */
package com.renneno.sharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, prints the texts on its first screen and saves a
 * screenshot as target/start-screen.png. Also job 1's test.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest extends AppTest {

    @Test
    public void startsTheLauncherScreen() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ShareListApplication);
        // Taking the launch intent from the package manager makes the test follow the manifest's
        // launcher entry rather than a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        String texts = texts(screen);
        System.out.println(texts);
        assertEquals("New list\nView lists\nMessages\nShareList\n", texts);
        TypedValue primary = new TypedValue();
        // The theme's colorPrimary must resolve to the Theme1 colour.
        screen.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        assertEquals(app.getColor(R.color.Theme1), primary.data);

        View root = screen.getWindow().getDecorView();
        // The size comes from the decor view, which has a size only because setup() laid it out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        // FileOutputStream throws if the target folder does not exist.
        try (FileOutputStream png = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
