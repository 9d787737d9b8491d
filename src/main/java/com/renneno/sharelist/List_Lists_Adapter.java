/*
 * Supplies the rows for List_Lists: table names read through DBmethods, in the reverse of the
 * order DBmethods returns them. Each row shows a name and a status line from getStatusByTable.
 * List_Lists edits listsV directly and then redraws, so listsV is the adapter's only data source.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Vector;

public class List_Lists_Adapter extends BaseAdapter {

    Vector<String> listsV;
    DBmethods dbAdapter;
    Context mContext;

    public Vector<String> getListsV() {
        return listsV;
    }

    public void setListsV(Vector<String> listsV) {
        this.listsV = listsV;
    }


    /**
     * Names are loaded first and then reversed; for example, database order A, B, C is shown as C,
     * B, A.
     */
    public List_Lists_Adapter(Context context) {
        mContext = context;
        getTables();

        listsV = upSideDownVector(listsV);
    }

    @Override
    public int getCount() {
        return listsV.size();
    }


    /**
     * getItem and getItemId return placeholders, so callers read names from listsV or from the row
     * views.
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

        if (convertView == null) {

            LayoutInflater mInflater = (LayoutInflater) mContext

                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            rowView = mInflater.inflate(R.layout.viewlists_rows, parent, false);
        }

        TextView tableName = (TextView) rowView.findViewById(R.id.tvTableName);
        TextView tableInfo = (TextView) rowView.findViewById(R.id.tvTableInfo);

        tableName.setText(listsV.get(position));
        // Status is fetched from the database on every bind, with a new DBmethods per row.
        tableInfo.setText(getStatusTable(listsV.get(position)));


        tableName.setTextColor(Color.BLACK);
        tableInfo.setTextColor(Color.BLACK);

        return rowView;

    }

    private String getStatusTable(String table) {

        dbAdapter = new DBmethods(mContext);
        String checked = dbAdapter.getStatusByTable(table);
        // The shared static helper is closed after each lookup.
        DBmethods.helper.close();

        return checked;
    }

    private void getTables() {

        dbAdapter = new DBmethods(mContext);

        listsV = new Vector<>();

        listsV = dbAdapter.getTablesNames();

        DBmethods.helper.close();

    }

    private Vector<String> upSideDownVector(Vector<String> v) {
        Vector<String> reversed = new Vector<>();

        for (int i = 0; i < v.size(); i++) {
            // Inserting each element at index 0 reverses the order.
            reversed.add(0, v.get(i));

        }

        return reversed;
    }

}
