/*
 * Tests the Sms screen against Phone, a fake provider that Robolectric registers for both the
 * "sms" authority and the contacts authority. openMessages stores the rows, registers the provider
 * and opens the screen from StartScreen. Phone.query serves messages from the static rows and
 * looks up names, with only "555" known. The last message cursor is kept so the tests can check
 * that the screen closed it.
 */
package com.renneno.sharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

/** Job 24: the phone's messages. */
@Config(qualifiers = "h800dp")
public class SmsTest extends AppTest {

    /**
     * 80 characters, past the 75 that SmsListAdapter leaves whole.
     */
    static final String LONG = "0123456789".repeat(8);

    /** The phone's SMS store, and its contacts, where one number has a name. */
    public static class Phone extends ContentProvider {
        /**
         * Rows of type, address, date in milliseconds and body; static because Robolectric creates
         * the provider instance, so the tests cannot hand it rows directly.
         */
        static Object[][] messages = {};
        static Cursor sms;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            if (uri.getAuthority().equals(ContactsContract.AUTHORITY)) {
                MatrixCursor contacts = new MatrixCursor(new String[] {"_id", ContactsContract.PhoneLookup.DISPLAY_NAME});
                // The last path segment is the number being looked up; any other number gets an
                // empty cursor, so no name is found for it.
                if (uri.getLastPathSegment().equals("555"))
                    contacts.addRow(new Object[] {1, "Mom"});
                return contacts;
            }
            MatrixCursor sms = new MatrixCursor(new String[] {"type", "address", "date", "body"});
            for (Object[] message : messages)
                sms.addRow(message);
            // Each message query replaces the kept cursor, so the assertions look at the newest
            // one.
            return Phone.sms = sms;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    static Sms openMessages(Object[]... messages) {
        // The rows must be in place before the screen queries the provider.
        Phone.messages = messages;
        Robolectric.setupContentProvider(Phone.class, "sms");
        Robolectric.setupContentProvider(Phone.class, ContactsContract.AUTHORITY);
        StartScreen start = start(StartScreen.class);
        click(start, R.id.bSms);
        return next(start, Sms.class);
    }

    @Test
    public void messagesShowAndOpenWhole() {
        // Dates are shown in UTC, so epoch 0 prints Jan 01,1970 00:00 and 60000 ms prints 00:01.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Sms sms = openMessages(new Object[] {"1", "555", "0", "Hi"}, new Object[] {"2", "777", "60000", LONG},
                new Object[] {"3", "555", "0", "Draft"}, new Object[] {"4", "888", "0", "Other"});
        ListView lv = (ListView) sms.findViewById(R.id.listView2);
        idle();
        // Type 1 shows "From:" with the contact name, type 2 "To: ?", type 3 "Draft:" with the
        // name, and type 4 only the raw number; the 80-character body is cut to 50 plus the hint.
        assertTrue(texts(lv).startsWith("From: Mom\nJan 01,1970 00:00\nHi\nTo: ?\nJan 01,1970 00:01\n"
                + LONG.substring(0, 50) + ".....(Long click to view)\nDraft: Mom\nJan 01,1970 00:00\nDraft\n888\n"));
        // One background colour per message type, in row order.
        int[] colours = {R.color.LightBlue, R.color.DarkSeaGreen, R.color.WhiteSmok, R.color.Aqua};
        for (int i = 0; i < 4; i++)
            assertEquals(sms.getColor(colours[i]), ((android.graphics.drawable.ColorDrawable) lv.getChildAt(i).getBackground()).getColor());

        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 0);
        // The dialog shows the address and the whole body; the button's own text is removed before
        // comparing.
        assertEquals("777\n" + LONG + "\n", texts(dialog().getWindow().getDecorView()).replace(string(R.string.Got_it) + "\n", ""));
        assertTrue(Phone.sms.isClosed());
    }

    @Test
    public void noMessagesToast() {
        openMessages();
        // An empty store gives a toast instead of rows, and the cursor is still closed.
        assertEquals(string(R.string.No_messages), ShadowToast.getTextOfLatestToast());
        assertTrue(Phone.sms.isClosed());
    }

    @Test
    public void onlyBodiesOver75AreShortened() {
        // The limit is strict: 75 characters stay whole, while 76 become the first 50 plus
        // ".....(Long click to view)".
        assertEquals(LONG.substring(0, 75), SmsListAdapter.budyStringShorter(LONG.substring(0, 75)));
        assertEquals(LONG.substring(0, 50) + ".....(Long click to view)", SmsListAdapter.budyStringShorter(LONG.substring(0, 76)));
    }
}
