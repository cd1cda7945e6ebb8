package com.velvalix.frame.diandu.webview.bean;

import java.util.List;

/**
 * A command a point-reading page sends to its screen through the "ddsdk" bridge, as JSON:
 * {"cmd": "title", "title": "..."} sets the screen title, {"cmd": "menu", "menus": [...]} replaces
 * the toolbar buttons.
 */
public class Cmd {
    public String cmd;
    public String title;
    public List<Menu> menus;

    /** One toolbar button: its id (the action it runs), its label and colours. */
    public static class Menu {
        public String id;
        public String action;
        public String name;
        public String foregroundcolor;
        public String backgroundcolor;
        public boolean strokeStyle;
    }
}
