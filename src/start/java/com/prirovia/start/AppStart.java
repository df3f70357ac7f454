package com.prirovia.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/**
 * The start: runs the app from its launcher under Robolectric as its host, against the stub API
 * server (stubs/server), and prints each screen that comes to the front and what it shows.
 * System properties: prirovia.port (server port, 0 = any free one), prirovia.seconds (how long the
 * app runs, default 30).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host host = Host.start(Integer.getInteger("prirovia.port", 0));
        System.out.println("stub API server: " + host.server.baseUrl());
        try {
            host.launch(host.launcherIntent());
            print(host);
            host.grantAskedPermissions();
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("prirovia.seconds", 30);
            Object shown = host.front();
            while (System.currentTimeMillis() < end) {
                host.run(300);
                if (host.front() != shown) {
                    shown = host.front();
                    print(host);
                }
            }
            print(host);
        } finally {
            host.close();
        }
    }

    private static void print(Host host) {
        System.out.println(host.front() == null ? "(no screen)" : host.describe());
    }
}
