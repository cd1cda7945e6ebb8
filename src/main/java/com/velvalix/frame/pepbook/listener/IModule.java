package com.velvalix.frame.pepbook.listener;

import com.foxit.sdk.PDFViewCtrl;
import com.foxit.uiextensions.UIExtensionsManager;

/** A feature laid over the book's view: handed the view and its UI manager, then loaded. */
public interface IModule {
    void setViewControl(PDFViewCtrl viewCtrl);

    void setUIExtensionsManager(UIExtensionsManager manager);

    void loadModule();
}
