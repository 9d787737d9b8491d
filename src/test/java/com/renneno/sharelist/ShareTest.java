package com.renneno.sharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.PushService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 8 and 23, and items mirrored to Parse while sharing is on (10 to 13). */
public class ShareTest extends AppTest {

    /** Opens Setting from StartScreen's menu, sets user name and identifier, applies and goes back. */
    static Setting share(String user, String identifier) {
        StartScreen start = start(StartScreen.class);
        shadowOf(start).clickMenuItem(R.id.mPreferences);
        Setting setting = next(start, Setting.class);
        // The toggle is clicked only while ShareList reads false, so calling share twice leaves
        // sharing on instead of flipping it off.
        if (!Setting.getSetting(setting, "ShareList", 0))
            click(setting, R.id.tbShardIdentifier);
        ((EditText) setting.findViewById(R.id.etUserName)).setText(user);
        // The user name and the identifier each need their own add button before the apply button
        // sees them.
        click(setting, R.id.bAddUser);
        ((EditText) setting.findViewById(R.id.etSharedIdentifier)).setText(identifier);
        click(setting, R.id.bAddIdentifier);
        click(setting, R.id.bApplyAndGoBack);
        return setting;
    }

    /** The rows on Parse under the identifier: list, id, "+" checked or "-", name, quantity, sender. */
    static String cloud(String identifier) {
        final StringBuilder rows = new StringBuilder();
        // A query with no conditions returns every object stored under the identifier as class
        // name, in the order they were first saved.
        ParseQuery.getQuery(identifier).findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                for (ParseObject o : objects)
                    rows.append(o.getString("TableName")).append(' ').append(o.getInt("ID"))
                            .append(o.getInt("Check") == 1 ? " +" : " -").append(o.getString("Product"))
                            .append(' ').append(o.getString("Quantity")).append(' ')
                            .append(o.getString("UploadedBy")).append('\n');
            }
        });
        // The callback is only posted, so without running the looper here the builder would still
        // be empty when returned.
        idle();
        return rows.toString();
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Makes the list Milk with three items, the first checked, then shares it from List_Lists. */
    static List_Lists notifyAll(boolean sharing) {
        List_Items items = ItemsTest.newList();
        ItemsTest.add(items, "Eggs", "6");
        ItemsTest.add(items, "Bread", "1");
        ItemsTest.add(items, "Jam", "-");
        ItemsTest.tap(items, 0);
        // With sharing false no user or identifier is set, which notifyAllNeedsSharingSettings
        // relies on.
        if (sharing)
            share("dana", "family1");
        List_Lists lists = ListsTest.viewLists();
        ListsTest.rowAction(lists, 0, R.id.tvNotifyAll);
        return lists;
    }

    @Test
    public void notifyAllUploadsTheListAndPushes() {
        notifyAll(true);
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith("Notification sent ! "));
        // One object per item, with IDs 1 to 3 in the order the items were added, each tagged with
        // the user name set by share.
        assertEquals("Milk 1 +Eggs 6 dana\nMilk 2 -Bread 1 dana\nMilk 3 -Jam - dana\n", cloud("family1"));
        assertEquals("dana Shared new list : Milk",
                notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void eachListIsUploadedUnderItsOwnName() {
        List_Lists lists = notifyAll(true);
        // Duplicating Milk adds a second list at row 1, which the expected rows show is named
        // Milk_0.
        ListsTest.rowAction(lists, 0, R.id.tvDuplicate);
        ListView lv = (ListView) lists.findViewById(R.id.listView2);
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        dialog().findViewById(R.id.tvNotifyAll).performClick();
        lv.performItemClick(lv.getChildAt(0), 0, 0); // another row, before Parse answers
        idle();
        // Both lists land under the same identifier, each row tagged with its own list name, and
        // the original's rows come first because they were saved first.
        assertEquals("Milk 1 +Eggs 6 dana\nMilk 2 -Bread 1 dana\nMilk 3 -Jam - dana\n"
                + "Milk_0 1 +Eggs 6 dana\nMilk_0 2 -Bread 1 dana\nMilk_0 3 -Jam - dana\n", cloud("family1"));
    }

    @Test
    public void notifyAllNeedsSharingSettings() {
        notifyAll(false);
        // Without sharing settings the dialog reports that there is no recipient, and nothing
        // reaches Parse.
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith("No one to send notification to..."));
        assertEquals("", cloud("family1"));

        Setting setting = share("dana", "family1");
        ((EditText) setting.findViewById(R.id.etSharedIdentifier)).setText(" ");
        click(setting, R.id.bAddIdentifier);
        ListsTest.rowAction(ListsTest.viewLists(), 0, R.id.tvNotifyAll);
        assertFalse(Setting.getSetting(setting, "ShareList", 0));
        assertTrue(PushService.getSubscriptions(setting).isEmpty());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void openingTheNotificationBringsTheListBack() {
        // The local Milk table is deleted right after sharing, so the list can only come back from
        // Parse.
        ListsTest.rowAction(notifyAll(true), 0, R.id.tvDeleteTable);
        assertEquals("[]", ListsTest.tables());

        Intent tap = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        ParseReciverAddList receiver = Robolectric.buildActivity(ParseReciverAddList.class, tap).setup().get();
        // The receiver's own Parse query is posted, so it must run before List_Items can show the
        // rows.
        idle();
        // Check states come back from Parse as well: only Eggs was checked.
        assertEquals("+Eggs 6\n-Bread 1\n-Jam -\n", ItemsTest.rows(next(receiver, List_Items.class)));
        assertTrue(receiver.isFinishing());
    }

    @Test
    public void aReceivedListKeepsItsIdsAndSkipsRejectedRows() {
        share("dana", "family1");
        // Each pair is an ID and a product; the expected result drops the "a&b" row and keeps
        // Eggs.
        for (Object[] row : new Object[][] {{7, "a&b"}, {9, "Eggs"}}) {
            ParseObject saved = new ParseObject("family1");
            saved.put("TableName", "Milk");
            // No Check key is saved, so the kept row shows as unchecked.
            saved.put("ID", row[0]);
            saved.put("Product", row[1]);
            saved.put("Quantity", "6");
            saved.saveInBackground();
        }
        // The saves are only posted; running them here stores the rows before the receiver
        // queries.
        idle();
        Intent push = new Intent().putExtra("com.parse.Data", "{\"tableName\":\"Milk\"}");
        ParseReciverAddList receiver = Robolectric.buildActivity(ParseReciverAddList.class, push).setup().get();
        idle();
        assertEquals("-Eggs 6\n", ItemsTest.rows(next(receiver, List_Items.class)));
        List<Intent> pushes = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Broadcasts come only from pushes with an "action", so this shows the app pushed data
        // naming ID 9, the kept row's Parse ID, not a new local one.
        assertTrue(pushes.get(pushes.size() - 1).getStringExtra("com.parse.Data").contains("\"id\":\"9\""));
    }

    @Test
    public void itemChangesAreMirroredToParse() {
        share("dana", "family1");
        List_Items items = ItemsTest.newList();
        ItemsTest.add(items, "Eggs", "6");
        ItemsTest.add(items, "Bread", "1");
        // Adding items uploads them at once, numbered 1 and 2.
        assertEquals("Milk 1 -Eggs 6 dana\nMilk 2 -Bread 1 dana\n", cloud("family1"));
        ItemsTest.tap(items, 0);
        // Menu choice 0 on row 1 opens the edit form; the result keeps ID 2, so the saved object
        // is replaced rather than a new one added.
        ItemsTest.longPress(items, 1, 0);
        ItemsTest.form(items, "Rye bread", "2", R.id.bAddProduct);
        assertEquals("Milk 1 +Eggs 6 dana\nMilk 2 -Rye bread 2 dana\n", cloud("family1"));
        // Menu choice 1 on row 0 deletes Eggs, whose object must also leave Parse while Rye bread
        // keeps ID 2.
        ItemsTest.longPress(items, 0, 1);
        assertEquals("Milk 2 -Rye bread 2 dana\n", cloud("family1"));
    }
}
