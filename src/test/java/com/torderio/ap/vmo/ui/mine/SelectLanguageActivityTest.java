package com.torderio.ap.vmo.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.torderio.ap.vmo.AppHost;
import com.torderio.ap.vmo.R;
import com.torderio.ap.vmo.ui.main.CN_MainActivity;
import com.torderio.ap.vmo.util.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectLanguageActivityTest {

    @After
    public void tearDown() throws Exception {
        AppHost.shutdown();
    }

    /**
     * Pick a language: the choice is kept and the main screen opens. (This build's region, cn, has
     * one language, so the splash does not open this screen; AppNavigator's entry is used.)
     */
    @Test
    public void pickedLanguageIsKeptAndMainScreenOpens() throws Exception {
        AppHost.boot();
        Activity screen = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SelectLanguageActivity.class));

        AppHost.tap(screen.findViewById(R.id.rb_ms));
        AppHost.tap(screen.findViewById(R.id.btn_next));

        assertEquals("ms", AppUtils.getLanguage());
        assertEquals(CN_MainActivity.class.getName(), AppHost.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
