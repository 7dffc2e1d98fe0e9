/*
 * Exercises the app's RecyclerView adapters and its input dialog under Robolectric. Each adapter
 * test builds an anonymous adapter whose convert fills simple_list_item_2 rows, puts it on screen
 * through show(), then fires clicks or drives the ItemTouchHelper callback by hand. It then
 * compares the strings the listeners appended to the shared events list, so the order of events is
 * part of what is checked. JUnit makes a new instance for each test, so activity and events start
 * fresh every time.
 */
package com.valsavia.anjila.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdapterDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Measuring and laying out at a fixed 480 by 800 is what makes the RecyclerView bind its rows.
     * Without the layout pass, findViewHolderForAdapterPosition finds no holders and the tests
     * fail on null.
     */
    private RecyclerView show(RecyclerView.Adapter adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    @Test
    public void rowAndChildClicksReachTheirListenersWithTheRowPosition() {
        BaseMediaAdapter<String, BaseViewHolder> adapter = new BaseMediaAdapter<String, BaseViewHolder>(
                android.R.layout.simple_list_item_2, new ArrayList<>(Arrays.asList("a", "b", "c"))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
                // Registers text2 as a child click target, so a click on it goes to the child
                // listener instead of the row listener.
                helper.addOnClickListener(android.R.id.text2);
            }
        };
        adapter.setOnItemClickListener((a, v, pos) -> events.add("item " + a.getItem(pos)));
        adapter.setOnItemChildClickListener((a, v, pos) ->
                events.add("child " + pos + (v.getId() == android.R.id.text2 ? " text2" : "")));
        // The footer is a fourth adapter position after the three items, which is why four
        // children are expected.
        adapter.addFooterView(new View(activity));
        RecyclerView rv = show(adapter);
        assertEquals(4, rv.getChildCount());

        rv.findViewHolderForAdapterPosition(2).itemView.findViewById(android.R.id.text2).performClick();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After "a" is removed, the holder that showed "c" is found at position 1. Its click
        // reports 1, not the 2 it was bound at, so the position is read when the click happens.
        adapter.remove(0);
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(android.R.id.text2).performClick();
        assertEquals(Arrays.asList("child 2 text2", "item b", "child 1 text2"), events);
    }

    @Test
    public void dragReportsStartMoveEndAndMovesTheList() {
        final List<String> data = new ArrayList<>(Arrays.asList("a", "b", "c"));
        LayoutListAdapter<String, BaseViewHolder> adapter = new LayoutListAdapter<String, BaseViewHolder>(
                android.R.layout.simple_list_item_2, data) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item);
            }
        };
        adapter.addFooterView(new View(activity));
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        // Makes text2 the drag handle; the long click on it further down is what starts the drag.
        adapter.enableDrag(helper, android.R.id.text2, true);
        adapter.setItemDragListener(new ItemDragListener() {
            public void onDragStart(RecyclerView.ViewHolder source, int position) {
                events.add("start " + position);
            }

            public void onDragMove(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                events.add("move " + from + ">" + to);
            }

            public void onDragEnd(RecyclerView.ViewHolder source, int position) {
                events.add("end " + position);
            }
        });
        RecyclerView rv = show(adapter);
        helper.attachToRecyclerView(rv);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder third = rv.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder footer = rv.findViewHolderForAdapterPosition(3);

        // Only the handle starts a drag, and the footer can be neither dragged nor dropped on.
        assertTrue(!callback.isLongPressDragEnabled());
        assertEquals(0, callback.getMovementFlags(rv, footer));
        assertTrue(!callback.onMove(rv, first, footer));

        // Long-clicking the handle of row 0 starts the drag ("start 0"). onMoved is then called by
        // hand as the helper would after a drop, giving "move 0>2", and clearView ends the drag
        // with the final position ("end 2"), leaving "a" at the end of the data.
        first.itemView.findViewById(android.R.id.text2).performLongClick();
        assertTrue(callback.onMove(rv, first, third));
        callback.onMoved(rv, first, 0, third, 2, 0, 0);
        callback.clearView(rv, first);
        assertEquals(Arrays.asList("start 0", "move 0>2", "end 2"), events);
        assertEquals(Arrays.asList("b", "c", "a"), adapter.getData());
    }

    @Test
    public void inputDialogHandsOverTheTextAndStaysOpenUntilTheCallbackDismisses() {
        // "song" is the text the dialog starts with. The positive button hands it to the callback,
        // and because this callback does not dismiss, the dialog must still be showing.
        InputDialog dialog = new InputDialog(activity, "t", "", "song", "ok", "cancel",
                (d, text) -> events.add(text));
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("song"), events);
        assertTrue(dialog.isShowing());
    }
}
