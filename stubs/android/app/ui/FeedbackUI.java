// Stand-in for the maker SDK's feedback form: shows the form; there is no server, so nothing is sent.
package android.app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackUI {

    public enum SenderType {
        user
    }

    public enum FeedbackDiy1 {
        Report
    }

    public static class FeedbackVo {
        String title;
        String contentTitle;
        String contentHint;

        /** senderType and diy1 are not kept: there is no server to send them to. */
        public FeedbackVo(String senderType, String diy1, String title) {
            this.title = title;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public void setContentHint(String contentHint) {
            this.contentHint = contentHint;
        }
    }

    public static void start(final Activity activity, FeedbackVo vo) {
        EditText input = new EditText(activity);
        input.setHint(vo.contentHint);
        new AlertDialog.Builder(activity)
                .setTitle(vo.title)
                .setMessage(vo.contentTitle)
                .setView(input)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(activity, "反馈未发送：没有反馈服务器", Toast.LENGTH_SHORT).show();
                    }
                })
                .show();
    }
}
