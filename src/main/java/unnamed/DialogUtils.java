package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.snowfallmobile.diy.accessories.R;

public class DialogUtils {
    /** A dialog with the message and one button, which calls the listener. */
    public static Dialog createMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, listener)
                .create();
    }
}
