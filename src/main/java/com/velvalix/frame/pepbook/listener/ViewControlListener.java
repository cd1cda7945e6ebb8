package com.velvalix.frame.pepbook.listener;

/** A listener of the view control as a whole (PepViewControl.registerListener takes it). */
public interface ViewControlListener {
}
