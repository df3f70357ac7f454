/*
 * Gives every activity test a new Host from Host.start(0) before the test and closes it
 * afterwards. No server, application or login state carries over between tests.
 */
package com.prirovia.views.activity;

import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

import com.prirovia.start.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A fresh Host for each test. Robolectric reads @LazyApplication along the class hierarchy, so the
 * Application is created after Host.start has pointed the settings at the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public abstract class HostBase {
    protected Host host;

    @Before
    public void startHost() throws Exception {
        host = Host.start(0);
    }

    @After
    public void closeHost() {
        host.close();
    }
}
