package com.renneno.sharelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 7: making, seeing, opening, duplicating, renaming and deleting lists. */
public class ListsTest extends AppTest {

    static List_Items newList(StartScreen start, String name) {
        ((EditText) start.findViewById(R.id.etNewList)).setText(name);
        click(start, R.id.bNewList);
        return next(start, List_Items.class);
    }

    static List_Lists viewLists() {
        StartScreen start = start(StartScreen.class);
        click(start, R.id.bViewLists);
        return next(start, List_Lists.class);
    }

    /** Taps a row of the lists, then an action of the dialog that opens. */
    static Dialog rowAction(List_Lists lists, int row, int action) {
        ListView lv = (ListView) lists.findViewById(R.id.listView2);
        lv.performItemClick(lv.getChildAt(row), row, 0);
        Dialog actions = dialog();
        actions.findViewById(action).performClick();
        idle();
        return actions;
    }

    static String tables() {
        return new DBmethods(org.robolectric.RuntimeEnvironment.getApplication()).getTablesNames().toString();
    }

    @Test
    public void newListIsMadeAndOpened() {
        List_Items items = newList(start(StartScreen.class), " Milk ");
        assertEquals("Milk", List_Items.table);
        assertEquals("[Milk]", tables());
        assertEquals("Milk", ((TextView) items.getSupportActionBar().getCustomView()).getText());
    }

    @Test
    public void newListNameIsRefused() {
        StartScreen start = start(StartScreen.class);
        EditText name = (EditText) start.findViewById(R.id.etNewList);
        name.setText("  ");
        click(start, R.id.bNewList);
        assertEquals(string(R.string.Pick_name_for_your_list_first), ShadowToast.getTextOfLatestToast());

        name.setText("Milk&Eggs");
        click(start, R.id.bNewList);
        assertTrue(texts(dialog().getWindow().getDecorView()).startsWith(string(R.string.Invalid_name)));

        newList(start, "Milk");
        name.setText("Milk");
        click(start, R.id.bNewList);
        assertEquals(string(R.string.Table_name_exists), ShadowToast.getTextOfLatestToast());
        assertEquals("[Milk]", tables());
    }

    @Test
    public void listsShowNewestFirstWithTheirStatus() {
        StartScreen start = start(StartScreen.class);
        newList(start, "a");
        newList(start, "b");
        newList(start, "c");
        DBmethods db = new DBmethods(start);
        db.mDb.execSQL("insert into [b] values (1, 1, 'x', '-'), (2, 0, 'y', '-')");
        assertTrue(texts(viewLists()).startsWith("c\n( 0 / 0 )\nb\n( 1 / 2 )\na\n( 0 / 0 )\n"));
    }

    @Test
    public void enterOpensTheList() {
        newList(start(StartScreen.class), "Milk");
        List_Lists lists = viewLists();
        rowAction(lists, 0, R.id.tvEnterTable);
        assertEquals("Milk", next(lists, List_Items.class).getIntent().getStringExtra("nameDB"));
    }

    @Test
    public void duplicateTakesTheNextFreeSuffix() {
        newList(start(StartScreen.class), "List");
        List_Lists lists = viewLists();
        rowAction(lists, 0, R.id.tvDuplicate);
        rowAction(lists, 0, R.id.tvDuplicate);
        assertEquals("[List, List_0, List_1]", tables());
        assertTrue(texts(lists).startsWith("List\n( 0 / 0 )\nList_0\n( 0 / 0 )\nList_1\n"));
    }

    @Test
    public void renameKeepsTheDialogOpenUntilTheNameIsGood() {
        StartScreen start = start(StartScreen.class);
        newList(start, "List");
        newList(start, "Other");
        List_Lists lists = viewLists();
        rowAction(lists, 1, R.id.tvChangeName);
        Dialog rename = dialog();
        EditText newName = (EditText) rename.findViewById(R.id.etTableRenameName);
        assertEquals("List", newName.getText().toString());

        newName.setText("Other");
        rename.findViewById(R.id.bTableRenameName).performClick();
        assertEquals(string(R.string.Table_name_exists), ShadowToast.getTextOfLatestToast());
        newName.setText("Bad&Name");
        rename.findViewById(R.id.bTableRenameName).performClick();
        assertTrue(rename.isShowing());
        // A phone shows a dialog only on a screen, not on the application.
        assertEquals(lists, ((ContextWrapper) dialog().getContext()).getBaseContext());

        newName.setText("Groceries ");
        rename.findViewById(R.id.bTableRenameName).performClick();
        idle();
        assertFalse(rename.isShowing());
        assertEquals("[Groceries, Other]", tables());
        assertTrue(texts(lists).startsWith("Other\n( 0 / 0 )\nGroceries\n"));
    }

    @Test
    public void deleteDropsTheList() {
        StartScreen start = start(StartScreen.class);
        newList(start, "List");
        newList(start, "Other");
        List_Lists lists = viewLists();
        rowAction(lists, 1, R.id.tvDeleteTable);
        assertEquals("[Other]", tables());
        assertTrue(texts(lists).startsWith("Other\n( 0 / 0 )\nShareList"));
    }
}
