/*
 * Settings screen that reads theme, language and list-sharing values from the "Setting"
 * preferences file and offers static helpers to read and write them from any Context. onCreate
 * applies the stored theme and locale before inflating. initialize then wires the views and
 * replays the stored sharing state through the toggle's click handler. onClick handles every
 * button: theme buttons save a style and restart this screen, the sharing toggle shows or hides
 * the user name and identifier rows, and the submit buttons save input and refresh the status
 * lines through checkShareAll. The apply button returns to the class named in the static
 * cameFromActivity and calls ParseMethods.subscribeThisChannelOnly when the stored identifier
 * differs from currentId.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.Locale;

public class Setting extends MyActivity implements View.OnClickListener {

    /**
     * Index 0 is a blank entry, so spinner positions 1 and 2 map to the two languages;
     * onItemSelected also logs Language[pos], so this array must stay the same length as the
     * adapter built from it.
     */
    private static final String[] Language = {"", "English", "עברית"};
    EditText etSharedIdentifier, etUserName;
    Button viewLists, help, submitUser, submitShared, returnMain;
    ToggleButton tbSharedIdentifier;
    TextView idCheck, userCheck, allCheck, selectedId, selectedUser;
    SharedPreferences preferences;
    /**
     * Static so the values from an opening that carried a "class" extra outlive the self-restart
     * after a theme change; currentId holds the identifier as it was on entry and is compared with
     * the stored one on leaving.
     */
    static String cameFromActivity, currentId = "";
    Spinner LanguageSpinner;
    ImageButton theme1, theme2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because a theme set after the views
        // are inflated is not applied to them.
        SetThemeFromLoadPreferences(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initialize();
        setCustomeActionBar(this, getSupportActionBar(), getString(R.string.action_bar_setting));
    }


    private void initialize() {
        try {
            // Extras are null when the screen is opened without a "class" extra, as in the theme
            // restart. The resulting exception is swallowed, so the static values from the earlier
            // opening are kept.
            cameFromActivity = getIntent().getExtras().getString("class");
            // Snapshot of the identifier on entry, used by the apply button to decide whether to
            // resubscribe; skipped when the line above throws.
            currentId = getSetting(this, "SIdentifier");

        } catch (Exception e) {
        }

        LanguageSpinner = (Spinner) findViewById(R.id.sLanguage);
        LanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                // The stored language is read only to skip rewriting a choice that is already
                // saved.
                SharedPreferences settings = getSharedPreferences("Setting", MODE_PRIVATE);
                String lang = settings.getString("Language", "English");
                // Position 0, the blank entry, matches no case and saves nothing.
                switch (pos) {
                    case 1:
                        if (!lang.equals("English"))
                            SavePreferences("Language", "English");
                        break;
                    case 2:
                        if (!lang.equals("Hebrew"))
                            SavePreferences("Language", "עברית");
                        break;

                }
                Log.d("selection", Language[pos]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, Language);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        LanguageSpinner.setAdapter(aa);
        viewLists = (Button) findViewById(R.id.bViewLists2);
        viewLists.setOnClickListener(this);
        tbSharedIdentifier = (ToggleButton) findViewById(R.id.tbShardIdentifier);
        etSharedIdentifier = (EditText) findViewById(R.id.etSharedIdentifier);
        returnMain = (Button) findViewById(R.id.bApplyAndGoBack);
        theme1 = (ImageButton) findViewById(R.id.ibTheme1);
        theme2 = (ImageButton) findViewById(R.id.ibTheme2);
        submitShared = (Button) findViewById(R.id.bAddIdentifier);
        etUserName = (EditText) findViewById(R.id.etUserName);
        submitUser = (Button) findViewById(R.id.bAddUser);
        idCheck = (TextView) findViewById(R.id.tvIdentifierCheck);
        userCheck = (TextView) findViewById(R.id.tvUserNameCheck);
        allCheck = (TextView) findViewById(R.id.tvAllCheck);
        help = (Button) findViewById(R.id.bShareListsHelp);
        help.setOnClickListener(this);
        // Every sharing row starts hidden; the toggle replay below decides what to show.
        setVisibilityAll(false);
        idCheck.setOnClickListener(this);
        userCheck.setOnClickListener(this);
        submitUser.setOnClickListener(this);
        tbSharedIdentifier.setOnClickListener(this);
        returnMain.setOnClickListener(this);
        theme1.setOnClickListener(this);
        theme2.setOnClickListener(this);
        submitShared.setOnClickListener(this);

        SharedPreferences settings = getSharedPreferences("Setting", MODE_PRIVATE);
        boolean ShareStatus = settings.getBoolean("ShareList", false);
        // performClick flips the checked state and then calls onClick, so the toggle is first set
        // to the opposite of the stored value. Stored true: setChecked(false), the click makes it
        // checked, and onClick saves true again, shows the status lines and fills them through
        // checkShareAll. Stored false: the click unchecks it and hides all rows.
        if (ShareStatus) {
            tbSharedIdentifier.setChecked(false);
            tbSharedIdentifier.performClick();

        } else {
            tbSharedIdentifier.setChecked(true);
            tbSharedIdentifier.performClick();

        }

    }

    /**
     * Shows or hides the whole sharing section, both status lines, the summary and both inputs
     * with their buttons; GONE means hidden rows take no space.
     */
    private void setVisibilityAll(boolean b) {
        if (b) {
            allCheck.setVisibility(View.VISIBLE);
            userCheck.setVisibility(View.VISIBLE);
            idCheck.setVisibility(View.VISIBLE);
            submitUser.setVisibility(View.VISIBLE);
            etUserName.setVisibility(View.VISIBLE);
            etSharedIdentifier.setVisibility(View.VISIBLE);
            submitShared.setVisibility(View.VISIBLE);
        } else {
            allCheck.setVisibility(View.GONE);
            userCheck.setVisibility(View.GONE);
            idCheck.setVisibility(View.GONE);
            submitUser.setVisibility(View.GONE);
            etUserName.setVisibility(View.GONE);
            etSharedIdentifier.setVisibility(View.GONE);
            submitShared.setVisibility(View.GONE);
        }

    }

    /**
     * Changes only the three status lines; the inputs are left to checkShareAll, which reveals
     * them when a value is missing.
     */
    private void setVisibilityFirst(boolean b) {
        if (b) {
            userCheck.setVisibility(View.VISIBLE);
            idCheck.setVisibility(View.VISIBLE);
            allCheck.setVisibility(View.VISIBLE);
        } else {
            userCheck.setVisibility(View.GONE);
            idCheck.setVisibility(View.GONE);
            allCheck.setVisibility(View.GONE);
        }
    }

    /**
     * Writes one value with commit, which saves synchronously before returning; the int and
     * boolean overloads below do the same for their types.
     */
    private void SavePreferences(String name, String value) {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(name, value);
        editor.commit();
    }

    void SavePreferences(String str, int i) {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(str, i);
        editor.commit();
    }

    void SavePreferences(String str, boolean b) {
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(str, b);
        editor.commit();
    }

    /**
     * Static so other activities can call it before their own super.onCreate. The stored int is a
     * style resource ID, and AppTheme1 is used when none is stored. The stored language is applied
     * here too: Hebrew for "עברית", else English.
     */
    static void SetThemeFromLoadPreferences(Context c) {
        SharedPreferences settings = c.getSharedPreferences("Setting", MODE_PRIVATE);
        c.setTheme(settings.getInt("STheme", R.style.AppTheme1));
        Configuration conf = new Configuration(c.getResources().getConfiguration());
        conf.setLocale(new Locale(settings.getString("Language", "").equals("עברית") ? "iw" : "en"));
        // updateConfiguration changes this context's Resources, so strings and layouts loaded
        // afterwards follow the stored language.
        c.getResources().updateConfiguration(conf, c.getResources().getDisplayMetrics());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setting, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Brings up the home screen in a new task and finishes this one; the switch then still
            // reaches the super call below.
            case R.id.mExit:
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.mHelp:
                Intent helpIntent = new Intent(this, ShareListHelp.class);
                startActivity(helpIntent);
                break;
            case R.id.mAbout:
                Dialogs.aboutDialog(this);
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        Intent settingIntent = new Intent(this, Setting.class);
        SharedPreferences preferences;

        // Values as stored before this click; branches that save something read them again or use
        // the new input.
        preferences = getSharedPreferences("Setting", MODE_PRIVATE);
        String id = preferences.getString("SIdentifier", "");
        String userName = preferences.getString("SUSerName", "");

        switch (v.getId()) {
            case R.id.ibTheme1:
                // The new theme takes effect only through a restart, because
                // SetThemeFromLoadPreferences runs in onCreate; finish removes the old instance
                // behind the fade.
                SavePreferences("STheme", R.style.AppTheme1);
                startActivity(settingIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;

            case R.id.ibTheme2:

                SavePreferences("STheme", R.style.AppTheme2);
                startActivity(settingIntent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
                break;

            case R.id.bViewLists2:
                Intent vl = new Intent(this, List_Lists.class);
                startActivity(vl);
                break;
            case R.id.bShareListsHelp:
                Intent helpIntent = new Intent(this, ShareListHelp.class);
                startActivity(helpIntent);
                break;
            case R.id.tbShardIdentifier:
                // isChecked already reflects the flip made by this click.
                if (tbSharedIdentifier.isChecked()) {
                    SavePreferences("ShareList", true);
                    setVisibilityFirst(true);
                    // The status lines are filled from the name and identifier read at the top of
                    // onClick.
                    checkShareAll(userName, id);

                } else {
                    SavePreferences("ShareList", false);
                    setVisibilityAll(false);


                }
                break;
            case R.id.bAddUser:
                // Saved trimmed, so a name made only of spaces counts as empty in the checks
                // below.
                SavePreferences("SUSerName", etUserName.getText().toString().trim());
                userName = preferences.getString("SUSerName", "");
                if (userName.equals("")) {
                    userCheck.setVisibility(View.GONE);
                    etUserName.setVisibility(View.VISIBLE);
                    submitUser.setVisibility(View.VISIBLE);
                    etUserName.setHint(getResources().getString(R.string.Please_enter_uname));
                    etUserName.setHintTextColor(Color.parseColor("#f05a5a"));
                } else {
                    userCheck.setVisibility(View.VISIBLE);
                    etUserName.setVisibility(View.GONE);
                    submitUser.setVisibility(View.GONE);
                    userCheck.setText(getResources().getString(R.string.User_name_set_to) + userName);
                    userCheck.setTextColor(Color.parseColor("#0f8c18"));
                }
                // Refreshes the summary line with the new name and the identifier read at the
                // start of the click.
                checkShareAll(userName, id);
                break;
            case R.id.tvUserNameCheck:
                // Tapping the confirmation line reopens the input, prefilled with the stored name.
                userCheck.setVisibility(View.GONE);
                etUserName.setVisibility(View.VISIBLE);
                submitUser.setVisibility(View.VISIBLE);
                etUserName.setText(userName);
                etUserName.setSelection(userName.length()); // set cursol at end of
                // name...
                break;

            case R.id.bAddIdentifier:
                id = etSharedIdentifier.getText().toString().trim();
                // Called before the empty check, so CheckNames also sees an empty string; its
                // result only matters for a non-empty id.
                boolean nameCheck = CheckNames.checkIdentifierNameOK(this, id);
                // Empty input stores the empty identifier and prompts again. A non-empty id that
                // CheckNames rejects matches neither branch, so nothing is saved and the view
                // stays as it is.
                if (id.equals("")) {
                    SavePreferences("SIdentifier", etSharedIdentifier.getText().toString().trim());
                    idCheck.setVisibility(View.GONE);
                    etSharedIdentifier.setVisibility(View.VISIBLE);
                    submitShared.setVisibility(View.VISIBLE);
                    etSharedIdentifier.setHint(getResources().getString(R.string.Please_enter_identifier));
                    etSharedIdentifier.setHintTextColor(Color.parseColor("#f05a5a"));
                } else if (nameCheck) {
                    SavePreferences("SIdentifier", etSharedIdentifier.getText().toString().trim());
                    etSharedIdentifier.setVisibility(View.GONE);
                    submitShared.setVisibility(View.GONE);
                    idCheck.setVisibility(View.VISIBLE);
                    idCheck.setText(getResources().getString(R.string.Identifier_set_to) + id);
                    idCheck.setTextColor(Color.parseColor("#0f8c18"));
                    checkShareAll(userName, id);
                }
                break;
            // Same reopen-for-edit step as the user name line, prefilled with the stored
            // identifier and the cursor placed at its end.
            case R.id.tvIdentifierCheck:
                idCheck.setVisibility(View.GONE);
                etSharedIdentifier.setVisibility(View.VISIBLE);
                submitShared.setVisibility(View.VISIBLE);
                etSharedIdentifier.setText(id);
                etSharedIdentifier.setSelection(id.length());
                break;
            case R.id.bApplyAndGoBack:
                Log.d("class", String.valueOf(cameFromActivity));
                try {
                    Class<?> clazz;
                    // cameFromActivity must be a fully qualified class name. CLEAR_TOP returns to
                    // the existing caller in the back stack and drops the activities above it. With
                    // no caller known ("null") this screen just finishes.
                    clazz = Class.forName(String.valueOf(cameFromActivity));

                    i = new Intent(this, clazz);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    finish();
                } catch (ClassNotFoundException e) {

                    finish();
                    e.printStackTrace();
                }
                // finish does not end this method, so this check runs whether or not the caller
                // class was found. With "a" on entry and "b" stored, ParseMethods is called with
                // "b"; with "a" both times, only a log line is written.
                if (currentId.equals(getSetting(this, "SIdentifier"))) {
                    Log.d("Setting", ("id didnt changed"));
                } else {
                    ParseMethods.subscribeThisChannelOnly(this, getSetting(this, "SIdentifier"));

                }
                break;

        }

    }




    /**
     * Fills the status lines from the given name and identifier. A missing value reopens its input
     * with a hint in "#f05a5a", and a present one gets its confirmation text in "#0f8c18".
     * allCheck sums up both. This method does not make the confirmation lines visible itself;
     * setVisibilityFirst and the submit branches do that.
     */
    private void checkShareAll(String userName, String id) {

        if (userName.equals("")) {
            userCheck.setVisibility(View.GONE);
            etUserName.setVisibility(View.VISIBLE);
            submitUser.setVisibility(View.VISIBLE);
            etUserName.setHint(getResources().getString(R.string.Please_enter_uname));
            etUserName.setHintTextColor(Color.parseColor("#f05a5a"));
        } else {
            userCheck.setText(getResources().getString(R.string.User_name_set_to) + userName);
            userCheck.setTextColor(Color.parseColor("#0f8c18"));
        }
        if (id.equals("")) {
            idCheck.setVisibility(View.GONE);
            etSharedIdentifier.setVisibility(View.VISIBLE);
            submitShared.setVisibility(View.VISIBLE);
            etSharedIdentifier.setHint(getResources().getString(R.string.Please_enter_identifier));
            etSharedIdentifier.setHintTextColor(Color.parseColor("#f05a5a"));
        } else {
            idCheck.setText(getResources().getString(R.string.Identifier_set_to) + id);
            idCheck.setTextColor(Color.parseColor("#0f8c18"));
        }
        // Worked cases: name "x" with id "" gives identifier_missing; both "" gives the combined
        // message; both set gives You_are_ready. In the inner else, at most one of the two ifs can
        // match, because the case where both are empty is handled first.
        if (!id.equals("") && !userName.equals("")) {
            allCheck.setText(getResources().getString(R.string.You_are_ready));
            allCheck.setTextColor(Color.parseColor("#0f8c18"));
        } else {
            if (id.equals("") && userName.equals("")) {
                allCheck.setText(getResources().getString(R.string.User_name_and_identifier_missing));

            } else {
                if (id.equals("")) {
                    allCheck.setText(getResources().getString(R.string.identifier_missing));

                }
                if (userName.equals("")) {
                    allCheck.setText(getResources().getString(R.string.User_name_missing));

                }
            }

            allCheck.setTextColor(Color.parseColor("#f05a5a"));
        }

    }

    /**
     * Reads a string from the "Setting" file, returning "" when the key is absent; it is static so
     * any Context can use it.
     */
    static String getSetting(Context c, String s) {
        String returnedValue;
        SharedPreferences preferences;

        preferences = c.getSharedPreferences("Setting", MODE_PRIVATE);
        returnedValue = preferences.getString(s, "");
        return returnedValue;
    }

    /**
     * Boolean reader for the same file, returning false when the key is absent; the int parameter
     * tells it apart from the string overload.
     */
    static boolean getSetting(Context c, String s, int a) {
        SharedPreferences preferences;
        boolean returnedValue;
        preferences = c.getSharedPreferences("Setting", MODE_PRIVATE);
        returnedValue = preferences.getBoolean(s, false);
        return returnedValue;
    }

    /**
     * Writes a boolean into the "Setting" file with commit, so it is saved before the method
     * returns.
     */
    static void putSetting(Context c, String s, boolean b) {
        SharedPreferences preferences;
        preferences = c.getSharedPreferences("Setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(s, b);
        editor.commit();
    }

}
