/*
 * Loads every message from the device's SMS content provider once, in the constructor, into the
 * static allSms vector and shows them as list rows. Each getView call labels the row by message
 * type, looks up the contact name for the address, formats the stored millisecond date and
 * shortens long bodies. The Sms activity reads the same vector on long click, so each new adapter
 * replaces the data that screen sees.
 */
package com.renneno.sharelist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class SmsListAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Static and rebuilt by each constructor call.
     */
    static Vector<Sms> allSms;

    public SmsListAdapter(Context c) {
        mContext = c;
        allSms = new Vector<Sms>();
        Cursor cursor = null;
        try {
            // A null projection, selection and sort order ask for all columns of all messages, in
            // the provider's default order.
            cursor = c.getContentResolver().query(Uri.parse("content://sms"), null, null, null, null);
            cursor.moveToFirst();  // must check the result to prevent exception
            // Any failure, such as a null cursor or an empty result where the first column read
            // throws, lands in the empty catch and stops the loop; messages read before it stay in
            // allSms.
            do {
                String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                String from = cursor.getString(cursor.getColumnIndexOrThrow("address"));
                String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                String budy = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                allSms.add(new Sms(type, from, date, budy));

            } while (cursor.moveToNext());
        } catch (Exception e) {

        } finally {
            // The cursor is closed on every path, including after a failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Also reached after a failure, so an unreadable store shows the same toast as an empty
        // one.
        if (allSms.size() < 1) {
        	Toast.makeText(c, R.string.No_messages, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getCount() {
        return allSms.size();
    }

    /**
     * Callers take items from allSms by position, not through getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Reuses a recycled row when the ListView offers one; otherwise it inflates sms_row
        // without attaching it, since the ListView adds the row itself.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.sms_row, parent, false);
        }

        TextView from = (TextView) rowView.findViewById(R.id.tvsmsfrom);
        TextView date = (TextView) rowView.findViewById(R.id.tvsmsdate);
        TextView budy = (TextView) rowView.findViewById(R.id.tvsmsbudy);
        // Runs one contacts query each time a row is bound, so scrolling repeats the lookups.
        String contact = getContactDisplayNameByNumber(allSms.get(position).from);
        // type holds the Telephony message box as text: "1" inbox, "2" sent, "3" draft. Any other
        // value shows the raw address instead of the looked-up name.
        if (allSms.get(position).type.contains("1")) {
            from.setText(mContext.getResources().getString(R.string.From) + contact);
            rowView.setBackgroundResource(R.color.LightBlue);
        } else if (allSms.get(position).type.contains("2")) {
            from.setText(mContext.getResources().getString(R.string.To) + contact);
            rowView.setBackgroundResource(R.color.DarkSeaGreen);
        } else if (allSms.get(position).type.contains("3")) {
            from.setText(mContext.getResources().getString(R.string.Draft) + contact);
            rowView.setBackgroundResource(R.color.WhiteSmok);
        } else {
            from.setText(allSms.get(position).from);
            rowView.setBackgroundResource(R.color.Aqua);
        }
        // The date column holds epoch milliseconds as text, which Long.valueOf parses; the pattern
        // prints the month abbreviation, day, year and 24-hour time in the default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd,yyyy HH:mm");
        Long l = Long.valueOf(allSms.get(position).getMdate());
        Date resultdate = new Date(l);
        date.setText(sdf.format(resultdate));
        budy.setText(budyStringShorter(allSms.get(position).getBudy()));
        return rowView;
    }

    /**
     * Bodies of up to 75 characters are kept whole; longer ones are cut to their first 50 and get
     * the long-click marker. A 60-character body stays as it is, while an 80-character one becomes
     * 50 characters plus the marker.
     */
    public static String budyStringShorter(String budy) {
        String shortBudy = budy;
        if (budy.length() > 75) {
            shortBudy = budy.substring(0, 50) + ".....(Long click to view)";
        }
        return shortBudy;
    }

    /**
     * Resolves a phone number to the display name of the first matching contact through
     * PhoneLookup, returning "?" when the query gives no cursor or no rows. The number is
     * URI-encoded because it becomes a path segment.
     */
    public String getContactDisplayNameByNumber(String number) {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));
        String name = "?";

        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor contactLookup = contentResolver.query(uri, new String[]{BaseColumns._ID,
                ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);

        try {
            if (contactLookup != null && contactLookup.getCount() > 0) {
                contactLookup.moveToNext();
                name = contactLookup.getString(contactLookup.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
            }
        } finally {
            // Closed in finally, so a failed column read still releases the cursor.
            if (contactLookup != null) {
                contactLookup.close();
            }
        }
        return name;
    }
}
