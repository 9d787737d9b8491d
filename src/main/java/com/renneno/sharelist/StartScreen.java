package com.renneno.sharelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

/**
 * Launcher screen: makes a new list by name, and opens the lists, the messages and the menus.
 */
public class StartScreen extends ActionBarActivity implements View.OnClickListener {

    EditText newListName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Setting.SetThemeFromLoadPreferences(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_screen);

        newListName = (EditText) findViewById(R.id.etNewList);
        findViewById(R.id.bNewList).setOnClickListener(this);
        findViewById(R.id.bViewLists).setOnClickListener(this);
        findViewById(R.id.bSms).setOnClickListener(this);

        MyActivity.setCustomeActionBar(this, getSupportActionBar(), getString(R.string.action_bar_main));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bNewList:
                // checkTableNameOK shows its dialog and toasts on the screen it is given.
                DBmethods dbAdapter = new DBmethods(this);
                String table = newListName.getText().toString();
                if (dbAdapter.checkTableNameOK(this, table)) {
                    dbAdapter.createNewTable(table.trim());
                    Intent i = new Intent(this, List_Items.class);
                    i.putExtra("nameDB", table.trim());
                    startActivity(i);
                }
                break;
            case R.id.bViewLists:
                startActivity(new Intent(this, List_Lists.class));
                break;
            case R.id.bSms:
                startActivity(new Intent(this, Sms.class));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.starting_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mHelp:
                startActivity(new Intent(this, ShareListHelp.class));
                break;
            case R.id.mPreferences:
                Intent settingsIntent = new Intent(this, Setting.class);
                settingsIntent.putExtra("class", "com.renneno.sharelist.StartScreen");
                startActivity(settingsIntent);
                break;
            case R.id.mExit:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.mAbout:
                Dialogs.aboutDialog(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
