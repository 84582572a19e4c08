package com.brivono.cortixandroidportfolio.expandablerecyclerview;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Holds the Inventory an AsyncExpandableRecyclerView shows: groups by ordinal, each with a header
 * item and the items loaded for it.
 */
public class CollectionView {

    public static class Inventory<H, C> {
        private final TreeMap<Integer, InventoryGroup<H, C>> groups = new TreeMap<>();

        /** A group for this ordinal; an ordinal given again replaces its group. */
        public InventoryGroup<H, C> newGroup(int groupOrdinal) {
            InventoryGroup<H, C> group = new InventoryGroup<>(groupOrdinal);
            groups.put(groupOrdinal, group);
            return group;
        }

        public InventoryGroup<H, C> getGroup(int groupOrdinal) {
            return groups.get(groupOrdinal);
        }

        /** Groups in ordinal order. */
        public List<InventoryGroup<H, C>> getGroups() {
            return new ArrayList<>(groups.values());
        }

        public int getGroupCount() {
            return groups.size();
        }
    }

    public static class InventoryGroup<H, C> {
        private final int groupOrdinal;
        private H headerItem;
        private final List<C> items = new ArrayList<>();

        InventoryGroup(int groupOrdinal) {
            this.groupOrdinal = groupOrdinal;
        }

        public int getGroupOrdinal() {
            return groupOrdinal;
        }

        public InventoryGroup<H, C> setHeaderItem(H headerItem) {
            this.headerItem = headerItem;
            return this;
        }

        public H getHeaderItem() {
            return headerItem;
        }

        public void setItems(List<C> newItems) {
            items.clear();
            if (newItems != null) items.addAll(newItems);
        }

        public List<C> getItems() {
            return items;
        }
    }
}
