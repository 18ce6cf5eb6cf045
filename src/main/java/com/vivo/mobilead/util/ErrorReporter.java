package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.database.AdRecordStore;
import com.vivo.mobilead.database.DownloadTask;
import com.vivo.mobilead.database.ReportPayload;

import org.json.JSONObject;

public class ErrorReporter {
    // the user's feedback on an ad (a reason picked in the given scene) goes into the report store
    public static void report(AdItem model, String reason, String scene) {
        if (model == null) {
            return;
        }
        ReportPayload payload = new ReportPayload();
        payload.setReason(reason);
        payload.setDetail(scene);
        JSONObject json = payload.toJson();
        AdRecordStore.getInstance().insertRecord(new DownloadTask(scene, json == null ? null : json.toString()));
    }

    // the feedback entry of an ad shown at the given position was opened
    public static void report(AdItem model, String posId) {
        report(model, null, posId);
    }
}
