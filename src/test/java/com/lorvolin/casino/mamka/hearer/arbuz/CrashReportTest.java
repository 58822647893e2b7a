/*
 * Checks that crash reports reach the backend through ACRA. The first test reports a caught
 * exception, runs SenderService by hand and parses what the backend received. The second sends
 * straight through the configured sender with the backend already stopped and expects a
 * ReportSenderException. The application's onCreate runs only after ACRA's static application is
 * cleared, so that reporting is set up for this test's application.
 */
package com.lorvolin.casino.mamka.hearer.arbuz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import backend.BackendStandIn;

import java.nio.file.Paths;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.SenderService;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void caughtCrashReachesBackendWithStackTrace() throws Exception {
        BackendStandIn backend = new BackendStandIn(Paths.get("stubs/backend/casino.json"));
        backend.pointProxyHere();
        // ACRA.init binds once per JVM, where each test makes a new application: set ACRA up for this one, as a new process would.
        ReflectionHelpers.setStaticField(ACRA.class, "mApplication", null);
        RuntimeEnvironment.getApplication().onCreate();
        try {
            // handleSilentException reports without crashing and hands the send to SenderService.
            // The test picks up the started intent and runs it on this thread, so the report is
            // sent before the finally block stops the backend.
            ACRA.getErrorReporter().handleSilentException(new IllegalStateException("table 7 payout failed"));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildIntentService(SenderService.class, started).handleIntent();
        } finally {
            backend.stop();
        }
        assertEquals(1, backend.reports.size());
        // The report arrives wrapped: its JsonObject field holds the report's own JSON as a
        // string, hence the double parse.
        JSONObject posted = new JSONObject(new JSONObject(backend.reports.get(0)).getString("JsonObject"));
        assertTrue(posted.getString("STACK_TRACE").contains("IllegalStateException: table 7 payout failed"));
        assertEquals("1.0", posted.getString("APP_VERSION_NAME"));
    }

    @Test(expected = ReportSenderException.class)
    public void backendDownEndsInSenderException() throws Exception {
        BackendStandIn backend = new BackendStandIn(Paths.get("stubs/backend/casino.json"));
        backend.pointProxyHere();
        // Stopped before the send, so the sender's connection fails.
        backend.stop();
        Application app = RuntimeEnvironment.getApplication();
        ACRAConfiguration config = ACRA.getConfig();
        ReportSender sender = config.reportSenderFactoryClasses().iterator().next().newInstance().create(app, config);
        CrashReportData report = new CrashReportData();
        report.put(ReportField.STACK_TRACE, "java.lang.IllegalStateException: boom");
        sender.send(app, report);
    }
}
