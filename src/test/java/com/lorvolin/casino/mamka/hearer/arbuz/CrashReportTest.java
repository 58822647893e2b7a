package com.lorvolin.casino.mamka.hearer.arbuz;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import backend.BackendStandIn;

import java.nio.file.Paths;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /** The sender as ACRA makes it: from the factory that the application's annotation names. */
    private static ReportSender sender(Application app) throws Exception {
        ACRAConfiguration config = ACRA.getConfig();
        return config.reportSenderFactoryClasses().iterator().next().newInstance().create(app, config);
    }

    private static CrashReportData report() {
        CrashReportData report = new CrashReportData();
        report.put(ReportField.STACK_TRACE, "java.lang.IllegalStateException: boom");
        return report;
    }

    @Test
    public void reportIsPostedAsJsonString() throws Exception {
        BackendStandIn backend = new BackendStandIn(Paths.get("stubs/backend/casino.json"));
        backend.pointProxyHere();
        try {
            Application app = RuntimeEnvironment.getApplication();
            sender(app).send(app, report());
        } finally {
            backend.stop();
        }
        assertEquals(1, backend.reports.size());
        JSONObject posted = new JSONObject(new JSONObject(backend.reports.get(0)).getString("JsonObject"));
        assertEquals("java.lang.IllegalStateException: boom", posted.getString("STACK_TRACE"));
    }

    @Test(expected = ReportSenderException.class)
    public void backendDownEndsInSenderException() throws Exception {
        BackendStandIn backend = new BackendStandIn(Paths.get("stubs/backend/casino.json"));
        backend.pointProxyHere();
        backend.stop();
        Application app = RuntimeEnvironment.getApplication();
        sender(app).send(app, report());
    }
}
