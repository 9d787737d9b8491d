package com.renneno.sharelist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The items of one list. Tapping a row checks or unchecks it, a long press offers edit and delete,
 * and the buttons add an item, hide or show the checked ones and clear the list.
 */
public class List_Items extends ActionBarActivity implements View.OnClickListener {

    /**
     * The list's table, read by List_Item_Adapter when it is built.
     */
    static String table;

    static final int ADD_ITEM = 1, EDIT_ITEM = 2;

    List_Item_Adapter adapter;
    ListView lv;
    int editPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Setting.SetThemeFromLoadPreferences(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_items);

        table = getIntent().getStringExtra("nameDB");
        adapter = new List_Item_Adapter(this);

        lv = (ListView) findViewById(R.id.lvItems);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                adapter.CheckRow(position);
                adapter.notifyDataSetChanged();
            }
        });
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, final int position, long id) {
                String[] actions = {getString(R.string.Edit), getString(R.string.Delete)};
                new AlertDialog.Builder(List_Items.this)
                        .setTitle(List_Item_Adapter.getProducts().get(position).getName())
                        .setItems(actions, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == 0) {
                                    product p = List_Item_Adapter.getProducts().get(position);
                                    editPosition = position;
                                    Intent edit = new Intent(List_Items.this, AddProduct.class);
                                    edit.putExtra("sendName", p.getName());
                                    edit.putExtra("sendQuantity", p.getQuantity());
                                    startActivityForResult(edit, EDIT_ITEM);
                                } else {
                                    adapter.deleteRow(position);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }).show();
                return true;
            }
        });
        findViewById(R.id.bAddItem).setOnClickListener(this);
        findViewById(R.id.bHide).setOnClickListener(this);
        findViewById(R.id.bClearList).setOnClickListener(this);

        MyActivity.setCustomeActionBar(this, getSupportActionBar(), table);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bAddItem:
                startActivityForResult(new Intent(this, AddProduct.class), ADD_ITEM);
                break;
            case R.id.bHide:
                adapter.hide();
                break;
            case R.id.bClearList:
                adapter.clearTable();
                break;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        String name = data.getStringExtra("returnedName");
        String quantity = data.getStringExtra("returnedQuantity");
        if (requestCode == ADD_ITEM)
            adapter.addRow(this, name, quantity, 0);
        else
            adapter.UpdateRow(this, name, quantity, editPosition);
        adapter.notifyDataSetChanged();
    }
}
