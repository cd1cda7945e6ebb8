package com.velvalix.frame.diandu.event;

/** Posted on the EventBus when the textbook version was changed while a practice screen is open. */
public class VersionEvent {
}
