package com.velvalix.frame.pepbook.listener;

import com.velvalix.frame.pepbook.bean.PepBook;

/** What happens to a book the view control opens. */
public interface BookLoadListener {
    void onLoadFailed(PepBook book, String msg);

    void onDownloadProgress(float percent);

    void onDownloadFinished(PepBook book);

    void onBookOpened(PepBook book);

    void onBookClosed(PepBook book);
}
