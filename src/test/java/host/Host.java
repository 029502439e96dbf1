/*
 * The Android host of the README's starts: Robolectric stands in for the device and its system.
 * main runs this class under Robolectric's runner, which starts the application that the manifest
 * names; start launches the activity that the manifest's launcher entry names (or the one given
 * by -Dstart.activity), brings it to resumed and prints its views.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Host {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Host.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity");
        Intent intent = name == null
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, name);
        ActivityInfo info = intent.resolveActivityInfo(context.getPackageManager(), 0);
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("started " + info.name + " in " + activity.getApplication().getClass().getName()
                + ", running: " + !activity.isFinishing());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
