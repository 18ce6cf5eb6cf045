package com.vivo.mobilead.unified.base.view.retain.listener;

import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.unified.base.view.retain.model.ClickPoint;

/**
 * Which button of the retain dialog was pressed (501 leave, 502 go on watching, 503 app area, 504 close,
 * 505 download).
 */
public interface RetainClickListener {

    void onClick(int action, ClickPoint point, AdClickInfo clickInfo);
}
