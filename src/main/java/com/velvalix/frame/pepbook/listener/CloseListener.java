package com.velvalix.frame.pepbook.listener;

/** Told when the view control's book has closed. */
public interface CloseListener {
    void onClose();
}
