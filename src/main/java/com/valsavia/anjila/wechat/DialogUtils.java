/*
 * Builds AlertDialogs for information, lists and confirmation, with ConfirmListener as the
 * callback for the confirm kind. Both showDialog variants go through buildConfirmDialog and then
 * show, which resizes the message text once the dialog is on screen.
 */
package com.valsavia.anjila.wechat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

/** Plain message, list and confirm dialogs. */
public class DialogUtils {

    public interface ConfirmListener {
        void sure();

        /**
         * Empty by default, so a caller that only cares about confirmation implements sure alone.
         */
        default void cancel() {
        }
    }

    /** A message with one button that only closes it. */
    public static void showInfoDialog(Activity activity, String title, String msg, String button) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setPositiveButton(button, null).show();
    }

    public static void showListDialog(Activity activity, String title, String[] items, String button,
                                      DialogInterface.OnClickListener listener) {
        // listener receives the dialog and the tapped item index; the negative button only
        // dismisses.
        new AlertDialog.Builder(activity).setTitle(title).setItems(items, listener)
                .setNegativeButton(button, null).show();
    }

    /** Built but not shown: the caller shows it. ok calls sure(), cancel calls cancel(). */
    public static AlertDialog buildConfirmDialog(Context context, String title, String msg, String ok, String cancel,
                                                 final ConfirmListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.sure();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                }).create();
    }

    /** Confirm dialog whose message is textSp in size. */
    public static void showDialog(Activity activity, String title, String msg, String ok, String cancel,
                                  ConfirmListener listener, float textSp) {
        show(buildConfirmDialog(activity, title, msg, ok, cancel, listener), textSp);
    }

    /** As above with a third button: ok calls sure(), extra calls cancel(), cancel only closes. */
    public static void showDialog(Activity activity, String title, String msg, String ok, String cancel, String extra,
                                  final ConfirmListener listener, float textSp) {
        // extra goes in the negative slot and so calls cancel(). The neutral button added next
        // carries the cancel text and has no listener.
        AlertDialog dialog = buildConfirmDialog(activity, title, msg, ok, extra, listener);
        // The cast picks the OnClickListener overload of setButton over the Message one, which a
        // bare null would make ambiguous.
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, cancel, (DialogInterface.OnClickListener) null);
        show(dialog, textSp);
    }

    private static void show(AlertDialog dialog, float textSp) {
        // The message view only exists once the dialog is shown, so the size is set after show. If
        // the view is still not found, the default size stays.
        dialog.show();
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        }
    }
}
