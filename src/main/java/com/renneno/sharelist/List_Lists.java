/*
 * Shows every stored list as a row. Tapping a row opens an actions dialog to enter, duplicate,
 * rename, delete or announce that list. Each action calls DBmethods to change the local database
 * and edits the adapter's listsV in the same step, and invalidateViews then redraws the rows from
 * listsV. The tapped list's name and position are kept in the fields table and pos, which the
 * action and rename dialogs read later. Announcing a list sends a push through ParseMethods, then
 * copies each of the list's products into the shared Parse class named by the SIdentifier setting.
 */
package com.renneno.sharelist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;
import java.util.Vector;

public class List_Lists extends ActionBarActivity {

    /**
     * Initialize Variables
     */
    DBmethods dbAdapter;

    /**
     * Replaced on every onResume. The click listeners read this field at click time, so they act
     * on whichever adapter onResume attached to lv last.
     */
    List_Lists_Adapter viewListsAdapter;

    ListView lv;
    EditText newName;
    Button renameButton;
    /**
     * Position of the tapped row in listsV, used by delete and rename to remove or replace that
     * entry; it indexes the reversed order the adapter shows, not the database order.
     */
    int pos;

    /**
     * Name of the tapped list, taken from the row's tvTableName text rather than from listsV.
     */
    String table;

    Context Mcontext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView because Android uses the
        // theme in force when views are inflated.
        Setting.SetThemeFromLoadPreferences(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_lists);


        viewListsAdapter = new List_Lists_Adapter(getApplicationContext());

        lv = (ListView) findViewById(R.id.listView2);
        // The divider is a horizontal gradient that fades from transparent to opaque red and back
        // to transparent, drawn 2 pixels high by the next call.
        lv.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                new int[]{0, 0xFFFF0000, 0}));

        lv.setDividerHeight(2);


        lv.setAdapter(viewListsAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {
                // Show the actions dialog for the clicked list

                final TextView tempTextView = (TextView) v.findViewById(R.id.tvTableName);
                // Each tap overwrites table and pos, so the dialogs built below act on the row
                // tapped last.
                table = tempTextView.getText().toString();
                pos = position;

                // The rename dialog is built here but only shown by the change-name action; its
                // EditText and button are locals captured by the shared listener below.
                final Dialog renamedialog = new Dialog(List_Lists.this);
                renamedialog.setContentView(R.layout.dialog_rename_tables);
                renamedialog.setTitle("Rename " + table);

                final EditText newName = (EditText) renamedialog.findViewById(R.id.etTableRenameName);
                Button renameButton = (Button) renamedialog.findViewById(R.id.bTableRenameName);


                final Dialog dialog = new Dialog(List_Lists.this);
                dialog.setContentView(R.layout.dialog_edit_tables);
                dialog.setTitle("Action for " + table);

                TextView enterTable = (TextView) dialog.findViewById(R.id.tvEnterTable);
                TextView duplicate = (TextView) dialog.findViewById(R.id.tvDuplicate);
                TextView changeName = (TextView) dialog.findViewById(R.id.tvChangeName);
                TextView delete = (TextView) dialog.findViewById(R.id.tvDeleteTable);
                TextView notify = (TextView) dialog.findViewById(R.id.tvNotifyAll);
                TextView cancel = (TextView) dialog.findViewById(R.id.tvCancel);

                // One listener serves every action row and the rename button, choosing by view id;
                // after any case the action dialog is dismissed and the list redrawn.
                View.OnClickListener l = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A fresh DBmethods is created on each click.
                        dbAdapter = new DBmethods(getApplicationContext());

                        switch (v.getId()) {
                            case R.id.tvEnterTable:
                                Intent i = new Intent(List_Lists.this, List_Items.class);
                                i.putExtra("nameDB", table);
                                startActivity(i);
                                break;
                            case R.id.tvDuplicate:
                                dbAdapter.duplicateTable(table);

                                // The copy's row name is rebuilt here as the original name, an
                                // underscore and getDuplicateSuffix(), then appended to the end of
                                // listsV; for example, list Food with suffix s adds the row
                                // Food_s.
                                viewListsAdapter.listsV.add(table + "_" + dbAdapter.getDuplicateSuffix());
                                break;
                            case R.id.tvChangeName:
                                // Prefills the rename box with the current name and puts the
                                // cursor after its last character.
                                newName.setText(table);
                                newName.setSelection(table.length());
                                renamedialog.show();
                                break;
                            case R.id.tvDeleteTable:
                                // The row is removed from listsV by index pos, then the table is
                                // dropped by name.
                                viewListsAdapter.listsV.remove(pos);
                                dbAdapter.deleteTable(table);
                                break;
                            case R.id.tvNotifyAll:
                                // Notify needs the ShareList setting on and both SIdentifier and
                                // SUSerName non-empty. If sharing is on but either value is empty,
                                // sharing is switched off and every push subscription is removed
                                // instead of sending.
                                if ( Setting.getSetting(List_Lists.this , "ShareList" , 0) ){
                                    if (!Setting.getSetting(List_Lists.this , "SIdentifier" ).equals("") && !Setting.getSetting(List_Lists.this, "SUSerName" ).equals("")) {
                                        Log.d("Notify", table);
                                        // The push is sent before the rows are uploaded, and both
                                        // run in the background, so receivers may get the alert
                                        // before the rows exist in Parse.
                                        ParseMethods.sendPushCustom(List_Lists.this, table);

                                        updateParseByTable(table);

                                        Dialogs.makeDialog(List_Lists.this, "Notification sent ! ", "You just sent notification who will notify all users with same identifier as yours ( " +
                                                Setting.getSetting(List_Lists.this, "SIdentifier") + " ) about this list");
                                    }else{ Setting.putSetting( List_Lists.this , "ShareList" , false );
                                        ParseMethods.unsubscribeAllPushes(List_Lists.this);
                                    }}else{
                                    Dialogs.makeDialog(List_Lists.this, "No one to send notification to...", "You must set your share preferences first , than use this option to notify all users you want to share your list with about this list existence");
                                }
                                break;
                            case R.id.tvCancel:
                                dialog.dismiss();
                                break;
                            case R.id.bTableRenameName:
                                // The rename goes through only if checkTableNameOK accepts the
                                // untrimmed text, while the list entry and the stored name use the
                                // trimmed text. If the check fails, the rename dialog stays open
                                // for another try.
                                if (dbAdapter.checkTableNameOK(List_Lists.this,
                                        newName.getText().toString())) {
                                    // Replacing the entry at pos keeps the renamed list in the
                                    // same row.
                                    viewListsAdapter.listsV.remove(pos);
                                    viewListsAdapter.listsV.add(pos, newName.getText().toString().trim());

                                    dbAdapter.renameTable(table, newName.getText().toString().trim());
                                    renamedialog.dismiss();
                                }
                            default:
                                break;
                        }
                        dialog.dismiss();
                        // invalidateViews redraws the rows from listsV, which was edited directly
                        // above, so the change shows without reloading the database.
                        lv.invalidateViews();
                    }
                };

                renameButton.setOnClickListener(l);
                enterTable.setOnClickListener(l);
                duplicate.setOnClickListener(l);
                changeName.setOnClickListener(l);
                delete.setOnClickListener(l);
                notify.setOnClickListener(l);
                cancel.setOnClickListener(l);

                dialog.show();
            }
        });

        // Installs the centered custom title bar built by MyActivity.setCustomeActionBar.
        MyActivity.setCustomeActionBar(this, getSupportActionBar(), this.getString(R.string.action_bar_main));

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding the adapter re-reads table names and their status from the database each time
        // the screen returns to the front, picking up database changes made while it was in the
        // background.
        viewListsAdapter = new List_Lists_Adapter(getBaseContext());
        lv.setAdapter(viewListsAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.starting_screen, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.mHelp:
                Intent helpIntent = new Intent(this, ShareListHelp.class);
                startActivity(helpIntent);
                break;
            case R.id.mPreferences:
                Intent settingsIntent = new Intent(this, Setting.class);
                // The extra carries this activity's class name to the Setting screen.
                settingsIntent.putExtra("class", "com.renneno.sharelist.List_Lists");
                startActivity(settingsIntent);
                break;
            case R.id.mExit:
                // Exit opens the home screen and closes this screen.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
                break;
            case R.id.mAbout:
                Dialogs.aboutDialog(this);
                break;
            default:
                break;
        }
        // Every item, handled here or not, still passes through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Copies every product of the given list into the Parse class named by SIdentifier, issuing
     * one query per product. No row matching TableName and ID creates a row, exactly one match is
     * overwritten, and several matches are only logged. The method returns before any query
     * finishes, so the caller gets no result or error.
     */
    private void updateParseByTable(final String tableToUpdload) {
        // List_Items.table is set to the chosen list before List_Item_Adapter is created and its
        // products are read.
        List_Items.table = tableToUpdload;
        Log.d("table", List_Items.table );


        List_Item_Adapter adapter =new List_Item_Adapter(this);

        List_Items.table = tableToUpdload;
        Log.d("table" , List_Items.table);
        Vector<product> productsToUpload = adapter.getProducts();

        Log.d("size" , productsToUpload.size()+"");



        for ( int i =0 ; i<productsToUpload.size() ; i++ ) {
            // get values from list
            final int id = productsToUpload.get(i).getId();
            final int check = productsToUpload.get(i).getImage();
            final String name = productsToUpload.get(i).getName();
            final String quantity = productsToUpload.get(i).getQuantity();

            // The settings are read inside the loop, once per product, and captured for the
            // callback.
            final String mySharedId = Setting.getSetting(this, "SIdentifier");
            final String myUserName = Setting.getSetting(this, "SUSerName");

            // Shared rows live in a Parse class whose name is the SIdentifier value, so devices
            // using the same identifier query the same class.
            ParseQuery<ParseObject> query = ParseQuery.getQuery(mySharedId);
            // The match uses TableName and ID, so rows of other lists with the same ID are left alone.
            query.whereEqualTo("TableName", tableToUpdload);
            query.whereEqualTo("ID", id);

            query.findInBackground(new FindCallback<ParseObject>() {
                @Override
                public void done(final List<ParseObject> list, ParseException e) {
                    if (e == null) {
                        switch (list.size()) {
                            case (0):
                                // Create Row

                                ParseObject newRow = new ParseObject(mySharedId);

                                newRow.put("TableName", tableToUpdload);
                                newRow.put("ID", id);
                                newRow.put("Check", check);
                                newRow.put("Product", name);
                                newRow.put("Quantity", quantity);
                                newRow.put("UploadedBy", myUserName);

                                // Save the Row to Parse
                                newRow.saveInBackground();

                                break;

                            case (1):
                                ParseObject currentRow = list.get(0);

                                // update row

                                // change this TAble
                                currentRow.put("TableName", tableToUpdload);
                                // change this ID
                                currentRow.put("ID", id);
                                // change this Image id
                                currentRow.put("Check", check);
                                // change this name
                                currentRow.put("Product", name);
                                // change this quantity
                                currentRow.put("Quantity", quantity);
                                // update username
                                currentRow.put("UploadedBy", myUserName);

                                // save to parse
                                currentRow.saveInBackground();
                                Log.d("Row", "Done updating");

                                break;

                            // With two or more rows for one TableName and ID, nothing is written.
                            default:
                                Log.d("Row", "More than one : " + list.size());
                                break;
                        }
                    } else {
                        // A failed query is logged and only that product is skipped; the other
                        // products' queries run independently.
                        Log.d("GetTable", "Error: " + e.getMessage());
                    }
                }
            });
        }

    }

}
