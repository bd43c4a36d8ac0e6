package simple.stocktake.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new FullList().setFullList(new ArrayList<String[]>());
        FullList.setFilePath(null);
    }

    /** Starts the launcher activity that the manifest names, as the phone's launcher does. */
    static FrontPage launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("simple.stocktake.free");
        return (FrontPage) Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void start() throws Exception {
        FrontPage front = launch();
        LinearLayout ads = front.findViewById(R.id.adcontainer);
        assertTrue(ads.getChildAt(0) instanceof AdView);
        for (int id : new int[] {R.id.Info, R.id.Choose, R.id.Sample, R.id.How}) {
            ImageView button = front.findViewById(id);
            assertTrue(button.hasOnClickListeners());
        }
    }
}
