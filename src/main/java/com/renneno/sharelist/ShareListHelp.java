package com.renneno.sharelist;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Help screen: a short text on lists and on sharing them.
 */
public class ShareListHelp extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Setting.SetThemeFromLoadPreferences(this);
        super.onCreate(savedInstanceState);

        TextView helpText = new TextView(this);
        helpText.setText(R.string.Help_text);
        helpText.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(helpText);
        setContentView(scroll);

        MyActivity.setCustomeActionBar(this, getSupportActionBar(), getString(R.string.Help));
    }
}
