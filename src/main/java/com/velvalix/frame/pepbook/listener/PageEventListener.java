package com.velvalix.frame.pepbook.listener;

import com.foxit.sdk.PDFViewCtrl;

/** Page events of the book's view. */
public interface PageEventListener extends PDFViewCtrl.IPageEventListener {
}
