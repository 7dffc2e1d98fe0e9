/*
 * Shows a menu as a dialog list instead of a popup. The listener fills a Menu the same way an
 * options menu is filled, and ActionSheet turns the visible items into dialog rows. A tap hands
 * the matching MenuItem back to the same listener.
 */
package com.valsavia.anjila.wechat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/** Menus shown as a list of actions. */
public class ContextMenus {

    public interface OnMenuActionListener {
        void onCreateOptionsMenu(MenuInflater inflater, Menu menu);

        void onActionItemSelected(MenuItem item);
    }

    /** Inflates the listener's menu, lists its visible items and reports the tapped one. */
    public static class ActionSheet {
        private final Context context;
        private final OnMenuActionListener listener;

        public ActionSheet(Context context, OnMenuActionListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public void show() {
            // The PopupMenu and its throwaway View serve only to get an empty Menu object; the
            // popup itself is never shown.
            Menu menu = new PopupMenu(context, new View(context)).getMenu();
            listener.onCreateOptionsMenu(new MenuInflater(context), menu);
            final List<MenuItem> items = new ArrayList<>();
            List<CharSequence> titles = new ArrayList<>();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Hidden items are left out. items and titles grow together, so the dialog's row
                // index which picks the same MenuItem when a row is tapped.
                if (item.isVisible()) {
                    items.add(item);
                    titles.add(item.getTitle());
                }
            }
            new AlertDialog.Builder(context)
                    .setItems(titles.toArray(new CharSequence[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onActionItemSelected(items.get(which));
                        }
                    }).show();
        }
    }
}
