// Stand-in for the maker SDK's second feedback form: the same plain form under the given title.
package android.app.ui;

import android.app.Activity;

public class FeedbackUIV2 {

    public static void start(Activity activity, String title) {
        FeedbackUI.start(activity, new FeedbackUI.FeedbackVo(FeedbackUI.SenderType.user.name(), null, title));
    }
}
