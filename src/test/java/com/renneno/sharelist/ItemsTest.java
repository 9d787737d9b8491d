package com.renneno.sharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 9 to 16: the items of a list, and the form that adds and edits them. */
public class ItemsTest extends AppTest {

    static List_Items open(String list) {
        Intent intent = new Intent().putExtra("nameDB", list);
        return Robolectric.buildActivity(List_Items.class, intent).setup().get();
    }

    static List_Items newList() {
        return ListsTest.newList(start(StartScreen.class), "Milk");
    }

    /** Fills the form that items opened last, taps button and hands its result back. */
    static AddProduct form(List_Items items, String name, String quantity, int button) {
        Intent request = shadowOf(items).getNextStartedActivityForResult().intent;
        AddProduct form = Robolectric.buildActivity(AddProduct.class, request).setup().get();
        if (name != null) {
            ((EditText) form.findViewById(R.id.etName)).setText(name);
            ((EditText) form.findViewById(R.id.etEnterQuantity)).setText(quantity);
        }
        click(form, button);
        if (form.isFinishing())
            shadowOf(items).receiveResult(request, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        return form;
    }

    static void add(List_Items items, String name, String quantity) {
        click(items, R.id.bAddItem);
        form(items, name, quantity, R.id.bAddProduct);
    }

    static void longPress(List_Items items, int row, int action) {
        ListView lv = (ListView) items.findViewById(R.id.lvItems);
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(row), row, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        idle();
    }

    static void tap(Activity items, int row) {
        ListView lv = (ListView) items.findViewById(R.id.lvItems);
        lv.performItemClick(lv.getChildAt(row), row, 0);
        idle();
    }

    /** The rows shown: "+" checked or "-" not, the name and the quantity. */
    static String rows(Activity items) {
        idle();
        ListView lv = (ListView) items.findViewById(R.id.lvItems);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            int image = shadowOf(((ImageView) row.findViewById(R.id.ivPurchased)).getDrawable()).getCreatedFromResId();
            rows.append(image == R.drawable.check ? "+" : "-")
                    .append(((TextView) row.findViewById(R.id.tvProduct)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tvQuantity)).getText()).append('\n');
        }
        return rows.toString();
    }

    @Test
    public void itemsShowNameQuantityAndCheck() {
        newList();
        new DBmethods(open("Milk")).mDb.execSQL("insert into [Milk] values (1, 1, 'Eggs', '12'), (2, 0, 'Bread', '-')");
        assertEquals("+Eggs 12\n-Bread -\n", rows(open("Milk")));
    }

    @Test
    public void addStoresTheItemAsTyped() {
        List_Items items = newList();
        add(items, " Mom's jam ", "  ");
        assertEquals("-Mom's jam -\n", rows(items));
        assertEquals(rows(items), rows(open("Milk")));
    }

    @Test
    public void addRefusesBadItems() {
        List_Items items = newList();
        add(items, " ", "2");
        assertEquals(string(R.string.Please_enter_name), ShadowToast.getTextOfLatestToast());
        add(items, "Milk&Eggs", "2");
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith(string(R.string.Invalid_name)));
        assertEquals("", rows(open("Milk")));
    }

    @Test
    public void editKeepsIdAndCheck() {
        List_Items items = newList();
        add(items, "Eggs", "6");
        add(items, "Bread", "1");
        tap(items, 0);
        longPress(items, 0, 0);
        AddProduct form = form(items, null, null, R.id.bCancel);
        assertEquals(string(R.string.Confirm_edit) + "\nEggs\n6\n", texts(form.findViewById(R.id.bAddProduct))
                + texts(form.findViewById(R.id.etName)) + texts(form.findViewById(R.id.etEnterQuantity)));
        longPress(items, 0, 0);
        form(items, "Free range eggs", "12", R.id.bAddProduct);
        assertEquals("+Free range eggs 12\n-Bread 1\n", rows(items));
        assertEquals(rows(items), rows(open("Milk")));
    }

    @Test
    public void tapChecksAndUnchecks() {
        List_Items items = newList();
        add(items, "Eggs", "6");
        tap(items, 0);
        assertEquals("+Eggs 6\n", rows(open("Milk")));
        tap(items, 0);
        assertEquals("-Eggs 6\n", rows(items));
        assertEquals("-Eggs 6\n", rows(open("Milk")));
    }

    @Test
    public void deleteRemovesTheItemAndFreesItsId() {
        List_Items items = newList();
        add(items, "Eggs", "6");
        add(items, "Bread", "1");
        longPress(items, 0, 1);
        assertEquals("-Bread 1\n", rows(items));
        add(items, "Jam", "1");
        assertEquals("-Bread 1\n-Jam 1\n", rows(open("Milk")));
        assertEquals(1, List_Item_Adapter.getProducts().get(1).getId());
    }

    @Test
    public void hideTogglesCheckedItems() {
        List_Items items = newList();
        add(items, "A", "1");
        add(items, "B", "1");
        add(items, "C", "1");
        tap(items, 0);
        tap(items, 2);
        click(items, R.id.bHide);
        assertEquals("-B 1\n", rows(items));
        add(items, "D", "1");
        assertEquals("-B 1\n-D 1\n", rows(items));
        click(items, R.id.bHide);
        assertEquals("-B 1\n-D 1\n+C 1\n+A 1\n", rows(items));
    }

    @Test
    public void clearEmptiesTheList() {
        List_Items items = newList();
        add(items, "A", "1");
        tap(items, 0);
        click(items, R.id.bHide);
        click(items, R.id.bClearList);
        assertEquals("", rows(items));
        add(items, "B", "1");
        assertEquals("-B 1\n", rows(items));
        assertEquals(rows(items), rows(open("Milk")));
    }

    @Test
    public void formClearsAndCancels() {
        List_Items items = newList();
        click(items, R.id.bAddItem);
        AddProduct form = form(items, "Eggs", "6", R.id.bClear);
        assertEquals("", texts(form.findViewById(R.id.etName)) + texts(form.findViewById(R.id.etEnterQuantity)));
        click(form, R.id.bCancel);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(form).getResultCode());
        assertTrue(form.isFinishing());
        assertEquals("", rows(open("Milk")));
    }
}
