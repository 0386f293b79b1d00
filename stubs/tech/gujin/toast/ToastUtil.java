package tech.gujin.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for {@code tech.gujin.toast.ToastUtil}, which no registry serves: shows toasts from the application
 * context; in {@link Mode#REPLACEABLE} a new toast replaces the one still showing.
 */
public class ToastUtil {

    public enum Mode {
        NORMAL, REPLACEABLE
    }

    private static Context context;
    private static Mode mode = Mode.NORMAL;
    private static Toast last;

    public static void initialize(Context ctx, Mode m) {
        context = ctx.getApplicationContext();
        mode = m;
    }

    public static void show(CharSequence text) {
        show(text, false);
    }

    public static void show(CharSequence text, boolean longDuration) {
        if (mode == Mode.REPLACEABLE && last != null) {
            last.cancel();
        }
        last = Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        last.show();
    }
}
