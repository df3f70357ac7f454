package com.prirovia.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import com.prirovia.app.PriroViaApplication;
import com.prirovia.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class InitActivityTest {
    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start(0);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void launcherOpensTheHomeScreenOncePermissionsAreGranted() throws Exception {
        PriroViaApplication.getInstance().getCacheHandler().set("token", host.server.issueToken());
        host.launch(host.launcherIntent());
        assertEquals(InitActivity.class, host.front().getClass());
        host.grantAskedPermissions();
        assertNotNull(host.runUntil(MainActivity.class, 8000));
    }
}
