// Stand-in for androidx's ComponentActivity (androidx is not served): an Activity with the back
// dispatcher; a back press reaches its callbacks before the default.
package base;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;

public class BaseActivity extends Activity {
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) super.onBackPressed();
    }
}
