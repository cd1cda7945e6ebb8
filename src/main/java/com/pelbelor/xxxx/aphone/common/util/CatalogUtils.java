package com.pelbelor.xxxx.aphone.common.util;

import com.google.gson.Gson;
import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's catalogue arrives as a tree of units and lessons. Screens list it flat, while a copy
 * keeps the tree.
 */
public class CatalogUtils {
    private static final Gson GSON = new Gson();

    /**
     * Replaces every node of the list by a deep copy, so the list no longer shares nodes with the
     * one it was copied from, and numbers the levels from the parent's (1 for top nodes).
     */
    public static void backupCatalog(List<LearnMenuEntity> catalog, LearnMenuEntity parent) {
        for (int i = 0; i < catalog.size(); i++) {
            LearnMenuEntity copy = GSON.fromJson(GSON.toJson(catalog.get(i)), LearnMenuEntity.class);
            copy.level = parent == null ? 1 : parent.level + 1;
            catalog.set(i, copy);
            if (copy.children != null) {
                backupCatalog(copy.children, copy);
            }
        }
    }

    /**
     * The catalogue in reading order: each node followed by its children, with its level set.
     */
    public static List<LearnMenuEntity> processCatalog(List<LearnMenuEntity> catalog) {
        List<LearnMenuEntity> flat = new ArrayList<>();
        flatten(catalog, 1, flat);
        return flat;
    }

    private static void flatten(List<LearnMenuEntity> nodes, int level, List<LearnMenuEntity> out) {
        for (LearnMenuEntity node : nodes) {
            node.level = level;
            out.add(node);
            if (node.children != null) {
                flatten(node.children, level + 1, out);
            }
        }
    }
}
