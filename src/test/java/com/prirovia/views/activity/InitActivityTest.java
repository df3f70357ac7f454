/*
 * Checks the launch path. After a login, the launcher intent first shows InitActivity, and
 * granting the permissions it asked for leads on to MainActivity within 8 s.
 */
package com.prirovia.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class InitActivityTest extends HostBase {
    @Test
    public void launcherOpensTheHomeScreenOncePermissionsAreGranted() throws Exception {
        host.logIn();
        host.launch(host.launcherIntent());
        assertEquals(InitActivity.class, host.front().getClass());
        host.grantAskedPermissions();
        assertNotNull(host.runUntil(MainActivity.class, 8000));
    }
}
