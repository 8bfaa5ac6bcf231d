// Stand-in for the mini-app SDK's event center (the default IEventCenterFactory): one StoreManager
// per node. An entry put under a name goes to the filters registered under that name; a filter that
// accepts it is removed, and an entry no filter accepts is kept for the next filter added.
package com.cloud.tmc.kernel.proxy.eventcenter;

import com.cloud.tmc.kernel.node.Node;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.bridge.store.EntryFilter;
import app.bridge.store.StoreEntry;
import app.bridge.store.StoreManager;

public class EventCenterFactory implements IEventCenterFactory {

    private final Map<Node, StoreManager> centers = new WeakHashMap<>();

    @Override
    public synchronized StoreManager getEventCenterInstance(Node node) {
        if (node == null) {
            return null;
        }
        StoreManager center = centers.get(node);
        if (center == null) {
            center = new EventCenter();
            centers.put(node, center);
        }
        return center;
    }

    @Override
    public synchronized void clearEventCenterInstance(Node node) {
        StoreManager center = centers.remove(node);
        if (center != null) {
            center.destroy();
        }
    }

    @Override
    public StoreEntry createEvent(String name) {
        return new Event(name);
    }

    static final class EventCenter implements StoreManager {
        private final Map<String, List<EntryFilter>> filters = new ConcurrentHashMap<>();
        private final Map<String, StoreEntry> entries = new ConcurrentHashMap<>();

        @Override
        public void addFilter(String key, EntryFilter filter) {
            StoreEntry pending = entries.get(key);
            if (pending != null && filter.accept(pending)) {
                entries.remove(key, pending);
                return;
            }
            filters.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>()).add(filter);
        }

        @Override
        public void removeFilter(String key, EntryFilter filter) {
            List<EntryFilter> list = filters.get(key);
            if (list != null) {
                list.remove(filter);
            }
        }

        @Override
        public void putEntry(String key, StoreEntry entry) {
            List<EntryFilter> list = filters.get(key);
            if (list != null) {
                for (EntryFilter filter : list) {
                    if (filter.accept(entry)) {
                        list.remove(filter);
                        return;
                    }
                }
            }
            entries.put(key, entry);
        }

        @Override
        public void removeEntry(String key) {
            entries.remove(key);
        }

        @Override
        public boolean contains(String key) {
            return entries.containsKey(key);
        }

        @Override
        public void destroy() {
            filters.clear();
            entries.clear();
        }
    }

    static final class Event implements StoreEntry {
        private final String name;
        private String key;
        private Map<String, Object> data;

        Event(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public void setKey(String key) {
            this.key = key;
        }

        @Override
        public void setData(Map<String, Object> data) {
            this.data = data;
        }

        @Override
        public Map<String, Object> getData() {
            return data;
        }
    }
}
