// Stand-in for the Foxit UI Extensions' configuration (not served here); the tree only passes it
// along, and nothing in it is read.
package com.foxit.uiextensions.config;

public class Config {
    public Config() {
    }
}
