/*
 * Drives one timed run of the app. It starts the host, launches the launcher activity and answers
 * the first permission request. It then steps the app until the time is up, printing each new
 * activity and describing the front screen once it has settled. The host is closed even when the
 * run throws.
 */
package com.prirovia.start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import static org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON;

/**
 * The start: runs the app from its launcher under Robolectric as its host, against the stub API
 * server (stubs/server), and prints each screen the app opens and what the one in front shows.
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
            host.grantAskedPermissions();
            // The deadline comes from prirovia.seconds; the default of 30 gives 30000 ms of
            // wall-clock running.
            long end = System.currentTimeMillis() + 1000L * Integer.getInteger("prirovia.seconds", 30);
            int announced = 0;
            Object described = null;
            long stableSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end) {
                // run(0) still makes one step, because run loops do-while.
                host.run(0);
                // announced counts the launches already printed, so each new activity prints once
                // and restarts the 2 s settle timer.
                for (; announced < host.launched.size(); announced++) {
                    System.out.println("opened: " + host.launched.get(announced).getClass().getSimpleName());
                    stableSince = System.currentTimeMillis();
                }
                // A screen is described once it has been in front for 2 s, its data loaded.
                if (host.front() != described && System.currentTimeMillis() - stableSince > 2000) {
                    described = host.front();
                    print(host);
                }
            }
        } finally {
            host.close();
        }
    }

    private static void print(Host host) {
        System.out.println(host.front() == null ? "(no screen)" : host.describe());
    }
}
