package com.velvalix.frame.pepbook.listener;

import com.foxit.sdk.Task;

/** Work queued on the book's view, taken out when the book closes. */
public class ViewTask extends Task {
}
