/*
 * Walks HomeGuideActivity.entries() in order and returns the intent of the first entry whose label
 * starts with the given text, built for the test application. If no entry matches, it throws an
 * AssertionError naming the missing label.
 */
package com.pelbelor.xxxx.aphone.english;

import android.content.Intent;

import com.pelbelor.xxxx.aphone.HomeGuideActivity;

import org.robolectric.RuntimeEnvironment;

/** The launcher's intent for an English screen, found by its label. */
final class EnglishLauncher {
    private EnglishLauncher() {
    }

    static Intent intent(String label) {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            // A prefix is enough to match. When several labels share it, the earliest entry in the
            // list wins.
            if (entry.label().startsWith(label)) {
                return entry.intent(RuntimeEnvironment.getApplication());
            }
        }
        throw new AssertionError("no launcher entry " + label);
    }
}
