package com.renneno.sharelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Opened from a shared list's push notification. A list this device doesn't have yet is made from
 * the rows on Parse, with their ids and checked states; then the list is opened.
 */
public class ParseReciverAddList extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Setting.SetThemeFromLoadPreferences(this);
        super.onCreate(savedInstanceState);

        final String tableName;
        try {
            tableName = new JSONObject(getIntent().getStringExtra("com.parse.Data")).getString("tableName");
        } catch (JSONException e) {
            finish();
            return;
        }

        if (new DBmethods(this).exists(tableName)) {
            openList(tableName);
            return;
        }

        ParseQuery<ParseObject> query = ParseQuery.getQuery(Setting.getSetting(this, "SIdentifier"));
        query.whereEqualTo("TableName", tableName);
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> rows, ParseException e) {
                if (e != null) {
                    finish();
                    return;
                }
                List_Items.table = tableName;
                List_Item_Adapter adapter = new List_Item_Adapter(ParseReciverAddList.this);
                for (ParseObject row : rows) {
                    adapter.addRow(ParseReciverAddList.this, row.getInt("ID"), row.getInt("Check"),
                            row.getString("Product"), row.getString("Quantity"));
                }
                openList(tableName);
            }
        });
    }

    private void openList(String tableName) {
        Intent i = new Intent(this, List_Items.class);
        i.putExtra("nameDB", tableName);
        startActivity(i);
        finish();
    }
}
