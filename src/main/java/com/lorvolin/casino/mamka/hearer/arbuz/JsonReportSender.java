/*
 * Sends a crash report as an HTTP POST whose body is a JSON object holding the whole report as a
 * single string. SenderFactory builds it from the configured form URI, and send copies the
 * timeouts and headers from the configuration into each new request.
 */
package com.lorvolin.casino.mamka.hearer.arbuz;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.net.URL;

import org.acra.collector.CrashReportData;
import org.acra.config.ACRAConfiguration;
import org.acra.sender.HttpSender;
import org.acra.sender.ReportSenderException;
import org.acra.util.HttpRequest;
import org.acra.util.JSONReportBuilder;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReportSender
        extends HttpSender {
    private final ACRAConfiguration config;

    private final Uri uri;

    public JsonReportSender(ACRAConfiguration config, String uriString) {
        super(config, HttpSender.Method.POST, HttpSender.Type.JSON, uriString, null);
        this.config = config;
        // A null or empty string gives a null uri rather than a parsed empty one.
        this.uri = ((uriString != null) && (!uriString.isEmpty()) ? Uri.parse(uriString) : null);
    }

    @Override
    public void send(Context context, CrashReportData report)
            throws ReportSenderException {
        try {
            HttpRequest request = new HttpRequest(this.config);
            request.setConnectionTimeOut(this.config.connectionTimeout());
            request.setSocketTimeOut(this.config.socketTimeout());
            request.setHeaders(this.config.getHttpHeaders());

            // The report is wrapped as a string inside a "JsonObject" field
            String reportAsJsonString = report.toJSON().toString();
            JSONObject json = new JSONObject();
            // For a report {"A":1} the body becomes {"JsonObject":"{\"A\":1}"}, so the receiving
            // side must parse the inner string a second time.
            json.put("JsonObject", reportAsJsonString);

            request.send(context, new URL(this.uri.toString()), HttpSender.Method.POST, json.toString(), HttpSender.Type.JSON);
        } catch (IOException | JSONReportBuilder.JSONReportException e) {
            // Network and report-building failures are rethrown so ACRA treats the send as failed.
            // A JSONException from put is only printed, and the method then returns normally.
            throw new ReportSenderException("Error while sending " + this.config.reportType() + " report via Http " + HttpSender.Type.JSON.name(), e);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
