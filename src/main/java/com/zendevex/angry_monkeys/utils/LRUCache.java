/*
 * Bounded map that evicts the least recently used entry once an insertion pushes it past
 * maxEntries, and tells an optional listener about each eviction. It wraps a LinkedHashMap in
 * access order, so both add and get count as use.
 */
package com.zendevex.angry_monkeys.utils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A least recently used Map collection
 */
public class LRUCache <K, V> {
    private Map<K, V> cache;
    private CacheEntryRemovedListener<K, V> entryRemovedListener;

    public LRUCache(final int maxEntries) {
        // The true flag orders entries by access rather than insertion, which makes the eldest
        // entry the least recently used one.
        this.cache = new LinkedHashMap<K, V>(maxEntries+1, .75F, true) {
            @Override
            public boolean removeEldestEntry(Map.Entry<K,V> eldest) {
                boolean result;

                // Checked after each put: with maxEntries 2, a third key makes the size 3, so the
                // eldest is reported and then removed; with maxEntries 0, the entry just added is
                // evicted at once.
                if(size() > maxEntries) {
                    if (entryRemovedListener != null) {
                        entryRemovedListener.notifyEntryRemoved(eldest.getKey(),
                                eldest.getValue());
                    }

                    result = true;
                } else {
                    result = false;
                }

                return result;
            }
        };
    }

    public void add(K key, V value) {
        this.cache.put(key, value);
    }

    public V get(K key) {
        return this.cache.get(key);
    }

    public Collection<V> retrieveAll() {
        // Returns the map's live values view, ordered from least to most recently used.
        return this.cache.values();
    }

    public void setEntryRemovedListener(
            CacheEntryRemovedListener<K, V> entryRemovedListener) {
        this.entryRemovedListener = entryRemovedListener;
    }

    public interface CacheEntryRemovedListener<K, V> {
        void notifyEntryRemoved(K key, V value);
    }
}
