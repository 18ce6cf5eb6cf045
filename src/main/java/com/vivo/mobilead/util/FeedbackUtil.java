package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class FeedbackUtil {
    // an ad offers feedback when it has reasons to choose from
    public static boolean isFeedbackEnabled(AdItem model) {
        return model != null && model.getReasonItems() != null && model.getReasonItems().size() != 0;
    }
}
