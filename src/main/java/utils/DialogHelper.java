/*
 * Holds a dialog together with the context, activity and GameSession it belongs to, and closes it.
 * The constructor fills only context, session and activity; dialog, imageView and the other fields
 * are assigned from outside before dismiss has anything to act on.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public final class DialogHelper {
    public Dialog dialog;
    public Context context;
    public GameSession session;
    public String label;
    public ImageView imageView;
    public TextView textView;
    public Activity activity;

    public DialogHelper(Context context, Activity activity) {
        try {
            this.context = context;
            this.session = GameSession.getInstance();
            this.activity = activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // imageView must be non-null while the dialog shows; any exception here ends the
                // method with the dialog left as it was.
                if (imageView.getAnimation() != null) {
                    imageView.clearAnimation();
                }
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }
}
