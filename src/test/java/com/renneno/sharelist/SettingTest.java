package com.renneno.sharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.parse.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

/** Jobs 17 to 19: theme, language and the sharing settings. */
public class SettingTest extends AppTest {

    static Setting openSetting() {
        StartScreen start = start(StartScreen.class);
        shadowOf(start).clickMenuItem(R.id.mPreferences);
        return next(start, Setting.class);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int primaryColor(Activity screen) {
        TypedValue primary = new TypedValue();
        screen.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorPrimary, primary, true);
        return primary.data;
    }

    @Test
    public void secondThemeRestartsSettingAndStays() {
        Setting setting = openSetting();
        click(setting, R.id.ibTheme2);
        assertTrue(setting.isFinishing());
        int theme2 = setting.getColor(R.color.Theme2);
        assertEquals(theme2, primaryColor(next(setting, Setting.class)));
        assertEquals(theme2, primaryColor(start(List_Lists.class)));
    }

    @Test
    public void languageAppliesToScreensOpenedAfterwards() {
        Setting setting = openSetting();
        ((Spinner) setting.findViewById(R.id.sLanguage)).setSelection(2);
        idle();
        assertEquals("רשימה חדשה", text(start(StartScreen.class), R.id.bNewList));
        assertEquals("הוספה", text(start(AddProduct.class), R.id.bAddProduct));
        click(setting, R.id.ibTheme1);
        setting = next(setting, Setting.class);
        assertEquals("החלה וחזרה", text(setting, R.id.bApplyAndGoBack));

        ((Spinner) setting.findViewById(R.id.sLanguage)).setSelection(1);
        idle();
        assertEquals("New list", text(start(StartScreen.class), R.id.bNewList));
    }

    @Test
    public void sharingSettingsAreCheckedAndApplied() {
        Setting setting = openSetting();
        click(setting, R.id.tbShardIdentifier);
        assertEquals(string(R.string.User_name_and_identifier_missing), text(setting, R.id.tvAllCheck));

        EditText identifier = (EditText) setting.findViewById(R.id.etSharedIdentifier);
        identifier.setText("Ab");
        click(setting, R.id.bAddIdentifier);
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith(string(R.string.Identifier_name)));
        assertEquals("", Setting.getSetting(setting, "SIdentifier"));
        identifier.setText("family1");
        click(setting, R.id.bAddIdentifier);
        assertEquals(string(R.string.Identifier_set_to) + "family1", text(setting, R.id.tvIdentifierCheck));
        assertEquals(string(R.string.User_name_missing), text(setting, R.id.tvAllCheck));

        EditText user = (EditText) setting.findViewById(R.id.etUserName);
        user.setText("   ");
        click(setting, R.id.bAddUser);
        assertEquals(string(R.string.Please_enter_uname), user.getHint().toString());
        user.setText("dana");
        click(setting, R.id.bAddUser);
        assertEquals(string(R.string.You_are_ready), text(setting, R.id.tvAllCheck));
        click(setting, R.id.ibTheme1);
        setting = next(setting, Setting.class);

        PushService.subscribe(setting, "old", StartScreen.class);
        click(setting, R.id.bApplyAndGoBack);
        assertTrue(setting.isFinishing());
        next(setting, StartScreen.class);
        assertEquals(Collections.singleton("family1"), PushService.getSubscriptions(setting));
    }

    @Test
    public void applyWithoutAKnownCallerGoesBack() {
        // A new process that Android restores from the theme restart's intent, which has no extras.
        Setting.cameFromActivity = null;
        Setting.currentId = "";
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        click(setting, R.id.bApplyAndGoBack);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void identifierRule() {
        Activity screen = start(StartScreen.class);
        for (String good : new String[] {"family1", "ab", " a_b ", "-"})
            assertTrue(good, CheckNames.checkIdentifierNameOK(screen, good));
        for (String bad : new String[] {"a", "Ab", "1ab", "a b", "ab-c", ""})
            assertFalse(bad, CheckNames.checkIdentifierNameOK(screen, bad));
    }
}
