/*
 * Collects a product name and quantity from the user and hands them back as a result to the
 * activity that started it. onCreate applies the theme and wires the three buttons to this
 * listener. When the starting intent carries sendName and sendQuantity extras, it also pre-fills
 * the fields and relabels the submit button for editing. Submitting needs a non-blank name and
 * returns returnedName and returnedQuantity with RESULT_OK, while cancel finishes with
 * RESULT_CANCELED. The options menu offers home, help, settings and an about dialog.
 */
package com.renneno.sharelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class AddProduct extends ActionBarActivity implements View.OnClickListener {

    EditText name, quantity;
    Button sendInfo, clear, cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the views inflated from
        // the layout use the saved preference.
        Setting.SetThemeFromLoadPreferences(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);

        initializeVars();

        // Runs after initializeVars because it writes into the name, quantity and button views
        // found there.
        tryToCatchInfo();

        MyActivity.setCustomeActionBar(this, getSupportActionBar(), getString(R.string.title_activity_add_product));

    }

    /**
     * tries to get info: name and quantity if the user edits an
     * item
     */
    private void tryToCatchInfo() {

        // In add mode the activity starts without extras, so getExtras returns null and the first
        // getString throws; the empty catch absorbs that, leaving both fields blank and the button
        // with its layout label.
        try {
            Bundle bdl = getIntent().getExtras();
            name.setText(bdl.getString("sendName"));
            quantity.setText(bdl.getString("sendQuantity"));
            sendInfo.setText(R.string.Confirm_edit);
        } catch (Exception e) {

        }

    }


    /**
     * returns to List_item name, quantity
     */
    public void onClick(View v) {
        // One result intent serves both exits; cancel returns it with no extras.
        Intent myIntent = new Intent();

        switch (v.getId()) {


            case R.id.bAddProduct:

                // Trimming makes a name of only spaces count as empty, so "   " is refused with
                // the toast and the activity stays open.
                String nameString = name.getText().toString().trim();
                String quantityString = quantity.getText().toString().trim();

                if (nameString.equals(""))
                    Toast.makeText(AddProduct.this, R.string.Please_enter_name, Toast.LENGTH_LONG).show();
                else {
                    // A blank quantity becomes "-", the one value CheckNames accepts without
                    // matching its pattern.
                    if (quantityString.equals(""))
                        quantityString = "-";

                    myIntent.putExtra("returnedName", nameString);
                    myIntent.putExtra("returnedQuantity", quantityString);
                    
                    // The result must be set before finish so the calling activity receives these
                    // extras in its result callback.
                    setResult(RESULT_OK, myIntent);
                    finish();
                }


                break;
            case R.id.bClear:
                name.setText("");
                quantity.setText("");
                break;
            case R.id.bCancel:
                setResult(RESULT_CANCELED, myIntent);
                finish();
                break;
        }

    }

    /**
     * Initialzie relevant instatment variables, and setting onCliclistners.
     */
    public void initializeVars() {

        //init buttons
        sendInfo = (Button) findViewById(R.id.bAddProduct);
        clear = (Button) findViewById(R.id.bClear);
        cancel = (Button) findViewById(R.id.bCancel);

        //init EditTexts
        name = (EditText) findViewById(R.id.etName);
        quantity = (EditText) findViewById(R.id.etEnterQuantity);

        //init OnClick Listeners
        sendInfo.setOnClickListener(this);
        clear.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.starting_screen, menu);
        return true;
    }


    /**
     * ActionItem selected methods
     *
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case R.id.mExit:
                // Opens the home screen in a new task and finishes only this activity, not the
                // rest of its task.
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
            case R.id.mPreferences:
                Intent settingsIntent = new Intent(this, Setting.class);
                // Setting is given the StartScreen class name rather than this activity's.
                settingsIntent.putExtra("class", "com.renneno.sharelist.StartScreen");
                startActivity(settingsIntent);
                break;
            case R.id.mAbout:
                Dialogs.aboutDialog(AddProduct.this);

                break;
        }
        // Every branch falls through to the superclass call, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

}
