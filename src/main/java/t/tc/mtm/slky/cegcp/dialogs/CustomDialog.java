package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog without the platform title and frame: the content layout draws its own card, so the
 * window background is transparent.
 */
public class CustomDialog extends AppCompatDialog {

    public CustomDialog(@NonNull Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
