package com.renneno.sharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;

/** Jobs 20 to 22: help, about, exit and the action bar's title. */
public class MenuTest extends AppTest {

    @Test
    public void helpOpensFromMenusAndSetting() {
        StartScreen start = start(StartScreen.class);
        shadowOf(start).clickMenuItem(R.id.mHelp);
        assertTrue(texts(next(start, ShareListHelp.class)).startsWith(string(R.string.Help_text)));
        Setting setting = SettingTest.openSetting();
        click(setting, R.id.bShareListsHelp);
        next(setting, ShareListHelp.class);
    }

    @Test
    public void aboutEmailOpensAChooser() {
        List_Lists lists = start(List_Lists.class);
        shadowOf(lists).clickMenuItem(R.id.mAbout);
        dialog().findViewById(R.id.bAboutDialogEmail).performClick();
        Intent chooser = shadowOf(lists).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void exitGoesHomeAndTheTitleGoesBackToTheStart() {
        Setting setting = SettingTest.openSetting();
        for (Activity screen : new Activity[] {setting, start(List_Lists.class), start(AddProduct.class)}) {
            shadowOf(screen).clickMenuItem(R.id.mExit);
            assertTrue(shadowOf(screen).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
            assertTrue(screen.isFinishing());
        }

        ((TextView) setting.getSupportActionBar().getCustomView()).performClick();
        Intent launcher = shadowOf(setting).getNextStartedActivity();
        assertEquals(StartScreen.class.getName(), launcher.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, launcher.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
