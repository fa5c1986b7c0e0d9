/*
 * Puts an ItemAdapterView with three rows into an activity, with a click listener and a selection
 * listener that records positions. It checks that clicking a row toggles its selected state. It
 * also checks that selection is reported as 1, then as nothing for a position past the rows.
 */
package com.library.widget.list.view;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.util.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemListenersTest {
    @Test
    public void tapsToggleItemsAndTheSettledSelectionIsReported() {
        List<Integer> selected = new ArrayList<>();
        Activity a = Robolectric.setupActivity(Activity.class);
        ItemAdapterView<ArrayAdapter<String>> list = new ItemAdapterView<>(a, null);
        a.setContentView(list);
        list.setOnItemClickListener(new RcmmClickListener());
        list.setOnItemSelectedListener(new ItemSelectionListener() {
            public void onItemSelected(ItemAdapterView<?> parent, View view, int position, long id) { selected.add(position); }
            public void onNothingSelected(ItemAdapterView<?> parent) { selected.add(-1); }
        });
        list.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        // Selection is reported only once the main looper runs, so idle follows each setSelection.
        list.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        View c = list.getChildAt(2);
        assertTrue(c.performClick() && c.isSelected() && c.performClick() && !c.isSelected());
        // Position 5 lies past the three rows, so onNothingSelected fires and is recorded as -1.
        list.setSelection(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, -1), selected);
    }
}
