/*
 * Application class that starts crash reporting and keeps a process-wide reference to itself. The
 * annotation sets silent JSON crash reports sent by POST and hands the sending to SenderFactory.
 */
package com.lorvolin.casino.mamka.hearer.arbuz;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(formUri = "http://api.backend-host.example/api/DeviceReports", httpMethod = HttpSender.Method.POST, mode = ReportingInteractionMode.SILENT, reportSenderFactoryClasses = {SenderFactory.class}, reportType = HttpSender.Type.JSON)
public class ApplicationContext
        extends MultiDexApplication {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        ACRA.init(this);
        // This is set after ACRA.init, so getAppContext returns null until onCreate has run.
        appContext = this;
    }

    protected static Context getAppContext() {
        return appContext;
    }
}
