/*
 * Backs a ListView with one shopping list, keeping the rows of the table named by List_Items.table
 * in an in-memory Vector of product. The constructor creates the table if it is missing and loads
 * every row. Each edit then changes the table, then the Vector, then hands the change to
 * ParseMethods to sync and push a refresh. The static products, id and minusViews are shared by
 * all instances and reset by each new one. Hiding moves purchased rows to the end and shortens
 * getCount by their number, so only the leading rows are drawn.
 */
package com.renneno.sharelist;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Vector;

public class List_Item_Adapter extends BaseAdapter {

	/**
	 * Static, so getProducts lets other classes read the same Vector; each constructor replaces
	 * it.
	 */
	static Vector<product> products;
	Context mContext;
	String table;
	sqlAdapter helper;
	/**
	 * Last id picked by generateID, also set by the first UpdateRow overload; addRow without an id
	 * inserts with it.
	 */
	static int id;
	SQLiteDatabase mDb;
	/**
	 * How many purchased rows sit hidden at the end of products; 0 means every row is shown.
	 */
	static int minusViews = 0;

	/**
	 * @return {@link #products}
	 */
	public static Vector<product> getProducts() {
		return products;
	}

	/**
	 * Constructor
	 *
	 * @param mActivity context of the list screen
	 */
	public List_Item_Adapter(Context mActivity) {

		// Reset because products is rebuilt below in table order, with nothing moved to the end.
		minusViews = 0;
		mContext = mActivity;
		Singletone singleston = Singletone.createSingleton(mContext);

		helper = singleston.getHelper();

		mDb = helper.getWritableDatabase();
		products = new Vector<product>();

		// The table name is read once here, so later changes to List_Items.table do not move this
		// adapter.
		table = List_Items.table;

		/** Creating a table which called for the first time. */
		if (!exists(table)) {
			mDb.execSQL("CREATE TABLE [" + table + "] (" + "id INTEGER  NOT NULL,"
					+ "purchased INTEGER  NOT NULL , "
					+ "name TEXT NOT NULL , " + "quantity TEXT NOT NULL);");

		}


        // Columns are read by position (0 id, 1 purchased, 2 name, 3 quantity), matching the
        // schema above.
        cursor = mDb.rawQuery("SELECT * FROM [" + table + "];", null);

        // An empty table only shows a toast; the adapter still works with zero rows.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                products.add(new product(cursor.getInt(0), cursor.getInt(1),
                        cursor.getString(2), cursor.getString(3)));
            } while (cursor.moveToNext());

        } else
            Toast.makeText(mContext, "Table is Empty", Toast.LENGTH_LONG).show();



        cursor.close();
	}

	@Override
	public int getCount() {
		// With 5 products and 2 hidden this returns 3, so positions 0 to 2 are drawn, which are
		// the rows before the hidden block.
		return products.size() - minusViews;
	}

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
		// Recycled row views are reused, so the image and both texts are set every time to
		// overwrite the old row's values.
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater
					.inflate(R.layout.activity_main, parent, false);
		}

		TextView name = (TextView) rowView.findViewById(R.id.tvProduct);
		TextView quantity = (TextView) rowView.findViewById(R.id.tvQuantity);
		ImageView purchased = (ImageView) rowView
				.findViewById(R.id.ivPurchased);

		if (products.get(position).getImage() == 0)
			purchased.setImageResource(R.drawable.uncheck);
		else
			purchased.setImageResource(R.drawable.check);

		name.setText(products.get(position).getName());
		quantity.setText(products.get(position).getQuantity());

		return rowView;
	}

	public void deleteRow(int position) {
        int thisId = products.get(position).getId();
		// The row is removed from the table by id, then from the Vector by position, then through
		// ParseMethods; the push here passes 0, where every other edit passes 1.
		mDb.delete("[" + table + "]", "id = " + thisId, null);
		products.remove(position);
        ParseMethods.deleteRow(mContext, table, thisId);
        ParseMethods.sendPushRefresh(mContext, table, thisId, 0);
	}

	public void CheckRow(int position) {
		int thisId = products.get(position).getId();
		int check = products.get(position).getImage();
		

		// Toggles purchased between 0 and 1 in memory and in the table; minusViews is not changed,
		// so a row checked while hiding stays in place and in view.
		if (check == 0) {
			products.get(position).setImage(1);
			mDb.execSQL("UPDATE [" + table + "] SET purchased = 1 WHERE id ="
					+ thisId);

		} else {
			products.get(position).setImage(0);
			mDb.execSQL("UPDATE [" + table + "] SET purchased = 0 WHERE id ="
					+ thisId);
		}
        /** If the user uses the app together with some other device. */
        ParseMethods.updateRow(mContext, table, products, position);
        ParseMethods.sendPushRefresh(mContext, table, thisId, 1);
	}
	
	public void addRow(Context context, int thisid, int image, String thisname, String quantity)  {

        // A name that fails checkNameOK stores nothing; a quantity that fails is replaced by "-",
        // though checkNameOK has already shown its dialog for it.
        if (CheckNames.checkNameOK(context, thisname)) {
            if (!CheckNames.checkNameOK(context, quantity))
                quantity = "-";

            // Apostrophes are doubled for the SQL literal, so "Kid's" is stored from 'Kid''s', and
            // the doubling is undone for the Vector copy.
            thisname = thisname.replace("'", "''");

            mDb.execSQL("insert into [" + table + "] values(" + thisid + " , "
                    + image + " , '" + thisname + "' , '" + quantity.replace("'", "''") + "' )");

            thisname = thisname.replace("''", "'");

            // While hiding, the new row goes just before the hidden block: with 5 rows and 2
            // hidden it lands at index 3, the same index products.size() - minusViews - 1 gives
            // after the insert.
            if (minusViews == 0)
                products.add(new product(thisid, image, thisname, quantity));
            else
                products.add(products.size() - minusViews, new product(thisid, image, thisname,
                        quantity));

            Toast.makeText(mContext, thisname + " Added", Toast.LENGTH_LONG).show();
            /** If the user uses the app together with some other device. */
            ParseMethods.updateRow(mContext, table, products, products.size() - minusViews -1);
            ParseMethods.sendPushRefresh(mContext, table, thisid, 1);
        }


	}

	public void UpdateRow(Context context, String thisname, String quantity, int position) {


        if (CheckNames.checkNameOK(context, thisname)) {
            if (!CheckNames.checkNameOK(context, quantity))
                quantity = "-";

            // Keeps the row's id and purchased status and rewrites all three columns with separate
            // UPDATE statements.
            id = products.get(position).id;
            int status = products.get(position).image;

            mDb.execSQL("UPDATE [" + table + "] SET purchased = " + status
                    + " WHERE id =" + id);
            mDb.execSQL("UPDATE [" + table + "] SET name = '" + thisname.replace("'", "''")
                    + "' WHERE id =" + id);
            mDb.execSQL("UPDATE [" + table + "] SET quantity = '" + quantity.replace("'", "''")
                    + "' WHERE id =" + id);

            product pr = new product(id, status, thisname, quantity);
            products.set(position, pr);

            Toast.makeText(mContext, "Product Updated", Toast.LENGTH_LONG).show();

            /** If the user uses the app together with some other device. */
            ParseMethods.updateRow(mContext, table, products, position);
            ParseMethods.sendPushRefresh(mContext, table, id, 1);
        }
	}

	/**
	 * Unlike the overload above, the id and purchased value come from the caller and replace those
	 * at position.
	 */
	public void UpdateRow(Context context, int thisid, int image, String thisname, String quantity, int position) {


        if (CheckNames.checkNameOK(context, thisname)) {
            if (!CheckNames.checkNameOK(context, quantity))
                quantity = "-";

            mDb.execSQL("UPDATE [" + table + "] SET purchased = (" + image
                    + ") WHERE id =" + thisid);
            mDb.execSQL("UPDATE [" + table + "] SET name = '" + thisname.replace("'", "''")
                    + "' WHERE id =" + thisid);
            mDb.execSQL("UPDATE [" + table + "] SET quantity = '" + quantity.replace("'", "''")
                    + "' WHERE id =" + thisid);


            product pr = new product(thisid, image, thisname, quantity);
            products.set(position, pr);

            Log.d("updateRow", "called");
            /** If the user uses the app together with some other device. */
            ParseMethods.updateRow(mContext, table, products, position);
            ParseMethods.sendPushRefresh(mContext, table, thisid, 1);
        }
    }

	Cursor cursor;

	/**
	 * Sets id to the lowest positive value no product uses: with ids 1, 2 and 4, the scan rejects
	 * 1, then 2, and settles on 3.
	 */
	public void generateID() {
		int x = 0;
		id = 1;

		for (x = 0; x < products.size(); x++) {
			if (id == products.get(x).getId()) {
				id++;
				// restart the scan from the first product
				x = -1;
			}
		}
	}

	public void clearTable() {
		// Relies on cursor having been assigned by the constructor.
		cursor.close();
		mDb.execSQL("DROP TABLE [" + table + "]");
		mDb.execSQL("CREATE TABLE [" + table + "] (" + "id INTEGER  NOT NULL,"
				+ "purchased INTEGER  NOT NULL , " + "name TEXT NOT NULL , "
				+ "quantity TEXT NOT NULL);");
		cursor = mDb.rawQuery("SELECT * FROM [" + table + "];", null);
		cursor.close();

		// The Vector is emptied and hiding is reset to match the recreated empty table.
		products.clear();
		minusViews = 0;
	}

	public boolean exists(String table) {
		boolean exists = false;

		try {
			mDb.rawQuery("SELECT * FROM [" + table + "];", null).close();
			exists = true;
		} catch (SQLException e) {
		}
		return exists;
	}

    /**
     * The method hides all checked items which reside in products.
     * Done by moving checked items to the end and counting them; calling it again shows them.*/

	public void hide() {

		if (minusViews == 0) {
			int x;
			// Scanning backward, each purchased row is appended and its old slot removed, so the
			// copies placed past x are not visited again: A(1), B(0), C(1) becomes B, C, A.
			for (x = (getProducts().size() - 1); x > -1; x--) {
				if (getProducts().get(x).image == 1) {

					products.add(products.get(x));
					products.remove(x);

				}
			}
			// Counts purchased rows in the whole Vector; in the example above minusViews becomes
			// 2.
			for (x = (getProducts().size() - 1); x > -1; x--) {
				if (getProducts().get(x).image == 1)
					minusViews++;
			}

		} else {
			// Showing again only zeroes the count, so purchased rows stay at the end of the
			// Vector.
			minusViews = 0;
		}
	}

	public String getStringFromVector() {

		// Reads the second product, so products needs at least two rows.
		String name = products.get(1).name;
		return name;
	}

    /** Closes the database. */
	public void closeDb() {
		// Methods using mDb must not be called after this.
		mDb.close();
	}

    public void createNewTable(String table) {

		// Creates a table with the list schema without changing which table or rows this adapter
		// holds.
		mDb.execSQL("CREATE TABLE [" + table + "]("
				+ "id INTEGER  NOT NULL," + "purchased INTEGER  NOT NULL , "
				+ "name TEXT NOT NULL , " + "quantity TEXT NOT NULL);");
    }

    /**
     * The method add row.
     * @param context ShareList_Items
     * @param thisname Name of the item
     * @param quantity Quantity of the item.
     * */
    public void addRow(Context context, String thisname, String quantity, int image) {

        if (CheckNames.checkNameOK(context, thisname)) {
            if (!CheckNames.checkNameOK(context, quantity))
                quantity = "-";
            // generateID stores the new id in the static id field, which is then used for the
            // insert, the Vector entry and the push.
            generateID();

            thisname = thisname.replace("'", "''");

            mDb.execSQL("insert into [" + table + "] values(" + id + " , "
                    + image + " , '" + thisname + "' , '" + quantity.replace("'", "''") + "' )");

            thisname = thisname.replace("''", "'");

            if (minusViews == 0)
                products.add(new product(id, image, thisname, quantity));
            else
                products.add(products.size() - minusViews, new product(id, image, thisname,
                        quantity));
            /** If the user uses the app together with some other device. */
            ParseMethods.updateRow(mContext, table, products, products.size() - minusViews -1);
            ParseMethods.sendPushRefresh(mContext, table, id, 1);

            Toast.makeText(mContext, thisname + " Added", Toast.LENGTH_LONG).show();


        }

    }



}
