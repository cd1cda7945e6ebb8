package com.velvalix.frame.pepbook.listener;

import com.foxit.sdk.PDFViewCtrl;

/** A double tap on the book's pages. */
public interface DoubleTapListener extends PDFViewCtrl.IDoubleTapEventListener {
}
