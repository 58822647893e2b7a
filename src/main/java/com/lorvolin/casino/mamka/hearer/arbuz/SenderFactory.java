/*
 * Factory named in the crash-reporting annotation: ACRA calls create to get a JsonReportSender
 * aimed at the configured formUri.
 */
package com.lorvolin.casino.mamka.hearer.arbuz;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class SenderFactory
        implements ReportSenderFactory {
    @Override
    public ReportSender create(Context context, ACRAConfiguration config) {
        return new JsonReportSender(config, config.formUri());
    }
}
