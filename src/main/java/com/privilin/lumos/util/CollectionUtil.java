/*
 * Static helpers for arrays, lists, sets and maps, plus callback interfaces for tests, visitors
 * and key builders. Many helpers treat null input as empty and return 0, null, an empty string or
 * an empty collection. contains, copyIf, findIf, get, tail, update and visit dereference their
 * arguments directly. removeIf, joinUnique, removeRange, removeRangeTo and update change the list
 * they are given in place instead of returning a copy.
 */
package com.privilin.lumos.util;

import android.os.Bundle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class CollectionUtil {

    private CollectionUtil() {
        // noop
    }

    /**
     * Null entries match only a null element, and non-null entries are compared with equals; a
     * null array throws NullPointerException from the loop.
     */
    public static <T> boolean contains(T[] array, T element) {
        for (T it : array) {
            if (it == null) {
                if (element == null) {
                    return true;
                }
                continue;
            }

            if (element != null && it.equals(element)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 类型检查失败或者检查异常时请自行捕获异常并处理
     */
    public static <T> int copyIf(Collection<? super T> target, Collection<? extends T> source,
                                 Predicate<T> predicate) {
        // Counts every element the predicate accepts, even when target.add returns false, as for a
        // duplicate added to a Set.
        int count = 0;
        for (T data : source) {
            if (predicate.test(data)) {
                target.add(data);
                ++count;
            }
        }
        return count;
    }

    public static <K, V> Map<K, V> createHash() {
        return new HashMap<K, V>();
    }

    public static <K, V> Map<K, V> createLinkedHash() {
        return new LinkedHashMap<K, V>();
    }

    /**
     * The wrapper synchronizes single calls only, so iterating over it still needs a synchronized
     * block on the returned map.
     */
    public static <K, V> Map<K, V> createSyncHash() {
        return Collections.synchronizedMap(new HashMap<K, V>());
    }

    public static <K, V> Map<K, V> createSyncLinkedHash() {
        return Collections.synchronizedMap(new LinkedHashMap<K, V>());
    }

    /**
     * Copies by serializing the list and reading it back, so the list and every element must be
     * Serializable; a failure prints the stack trace and gives null.
     */
    public static <T> List<T> deepCopy(List<T> origin) {
        ByteArrayOutputStream boutput = new ByteArrayOutputStream();
        try {
            ObjectOutputStream xoutput = new ObjectOutputStream(boutput);
            xoutput.writeObject(origin);
            ByteArrayInputStream binput = new ByteArrayInputStream(boutput.toByteArray());
            ObjectInputStream xinput = new ObjectInputStream(binput);
            return (List<T>) xinput.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> List<T> ensureNotNull(List<T> list) {
        // The empty fallbacks are immutable, so adding to the result throws
        // UnsupportedOperationException when the input was null.
        return list != null ? list : Collections.<T>emptyList();
    }

    public static <K> Set<K> ensureNotNull(Set<K> set) {
        return set != null ? set : Collections.<K>emptySet();
    }

    public static <K, V> Map<K, V> ensureNotNull(Map<K, V> map) {
        return map != null ? map : Collections.<K, V>emptyMap();
    }

    /**
     * Returns the first match in iteration order, or null; a matched null element also gives null,
     * so the two cases look alike.
     */
    public static <T> T findIf(Collection<? extends T> origin, Predicate<T> predicate) {
        for (T data : origin) {
            if (predicate.test(data)) {
                return data;
            }
        }
        return null;
    }

    public static <K, V> V get(Map<K, V> map, K key, V defaultValue) {
        // A key mapped to null gives the default, the same as a missing key.
        V value = map.get(key);
        if (value != null) {
            return value;
        }
        return defaultValue;
    }

    public static <E> E head(List<E> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        if (list instanceof LinkedList) {
            return ((LinkedList<E>) list).getFirst();
        }

        return list.get(0);
    }

    public static <E> E headOf(Collection<E> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        if (data instanceof List) {
            return head((List<E>) data);
        }

        // Other collections give whatever their iterator returns first, which for a HashSet has no
        // fixed order.
        return data.iterator().next();
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <K, V> boolean isEmpty(Map<K, V> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Collection<?> data) {
        return data == null || data.isEmpty();
    }

    /**
     * Appends the items of joining that are absent from current, in their order, and returns the
     * new size; a null current gives 0, and an empty joining leaves current unchanged.
     */
    public static <T> int joinUnique(List<T> current, List<T> joining) {
        if (current == null) {
            return 0;
        }

        if (isEmpty(joining)) {
            return current.size();
        }

        int expand = joining.size();
        List<T> pending = new ArrayList<T>(expand);

        int pos;
        for (T data : joining) {
            // Only current is searched, so duplicates inside joining are all added: current [a]
            // with joining [b, b, a] becomes [a, b, b], size 3.
            pos = current.indexOf(data);
            if (pos < 0) {
                pending.add(data);
            }
        }

        current.addAll(pending);
        return current.size();
    }

    /**
     * Returns a new mutable ArrayList, which is empty for a null array.
     */
    public static <E> List<E> list(E[] array) {
        ArrayList<E> ret = new ArrayList<E>();
        if (array != null) {
            for (E data : array) {
                ret.add(data);
            }
        }
        return ret;
    }

    public static <T> Set<T> newConcurrentHashSet() {
        // The set is backed by ConcurrentHashMap, so it rejects null elements with
        // NullPointerException.
        return Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
    }

    @SafeVarargs
    public static <T> Map<T, T> newHashMap(T... keyValues) {
        // Arguments alternate key then value, so an odd count cannot be paired. ("a", "1", "b",
        // "2") gives {a=1, b=2}, and a repeated key keeps its last value.
        if (keyValues == null || keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("KeyValues is null or with a wrong length");
        }

        Map<T, T> ret = new HashMap<T, T>();
        T key;
        T value;
        final int size = keyValues.length / 2;

        for (int it = 0; it < size; ++it) {
            key = keyValues[it * 2];
            value = keyValues[it * 2 + 1];

            ret.put(key, value);
        }

        return ret;
    }

    public static <K, V> Map<K, V> newHashMap(K key, V value) {
        Map<K, V> ret = new HashMap<K, V>();
        ret.put(key, value);
        return ret;
    }

    public static <T> Set<T> newWeakHashSet() {
        // Elements drop out once nothing else holds a strong reference to them.
        return Collections.newSetFromMap(new WeakHashMap<T, Boolean>());
    }

    /**
     * An empty bundle gives "{}", while buildString(Map) returns "" for an empty map; null gives
     * "" in both.
     */
    public static String buildString(Bundle bundle) {
        if (bundle == null) {
            return "";
        }

        Set<String> keys = bundle.keySet();
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        String key;
        String value ;
        boolean isHead = true;
        for (Iterator<String> it = keys.iterator(); it.hasNext(); ) {
            if (!isHead) {
                builder.append(", ");
            }

            key = it.next();
            // Bundle.getString returns null for values that are not Strings, so those print as
            // "null".
            value = bundle.getString(key);

            builder.append(key).append(":").append(value);
            isHead = false;
        }
        builder.append("}");
        return builder.toString();
    }

    public static <K, V> String buildString(Map<K, V> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        Set<K> keys = map.keySet();
        K key;
        V value;
        boolean isHead = true;
        builder.append("{");
        for (Iterator<K> it = keys.iterator(); it.hasNext(); ) {
            if (!isHead) {
                builder.append(", ");
            }

            key = it.next();
            value = map.get(key);

            builder.append(key).append(":").append(value);
            isHead = false;
        }
        builder.append("}");
        return builder.toString();
    }

    public static <T> int removeIf(List<T> origin, Predicate<T> predicate) {
        // Dispatches on the runtime type; any other List, null included, is left untouched and 0
        // is returned.
        if (origin instanceof ArrayList) {
            return removeIf((ArrayList<T>) origin, predicate);
        }

        if (origin instanceof LinkedList) {
            return removeIf((LinkedList<T>) origin, predicate);
        }

        return 0;
    }

    public static <T> int removeIf(ArrayList<T> origin, Predicate<T> predicate) {
        // validate
        if (origin == null || predicate == null) {
            return 0;
        }

        if (origin.isEmpty()) {
            return 0;
        }

        // minimum remove, swap elements instead of delete directly
        int size;
        int keep = 0;
        T data;
        ListIterator<T> read = origin.listIterator();
        ListIterator<T> write = origin.listIterator();
        // Compacts in one pass: write trails read and copies each kept element into the next kept
        // slot, then the leftover tail is cut off. Removing even numbers from [1, 2, 3, 4] writes
        // 1 and 3 into slots 0 and 1. keep is then 2, subList(2, 4) is cleared and 2 is returned.
        while (read.hasNext()) {
            data = read.next();

            if (!predicate.test(data)) {
                write.next();
                // For ArrayList, ListIterator.set is not a structural change, so read keeps
                // working after write changes the list.
                write.set(data);
                ++keep;
            }
        }

        size = origin.size();
        if (keep != size) {
            origin.subList(keep, size).clear();
        }

        return size - keep;
    }

    public static <T> int removeIf(LinkedList<T> origin, Predicate<T> predicate) {
        // validate
        if (origin == null || predicate == null) {
            return 0;
        }

        if (origin.isEmpty()) {
            return 0;
        }

        int count = 0;

        T data;
        Iterator<T> iter = origin.iterator();
        while (iter.hasNext()) {
            data = iter.next();
            if (predicate.test(data)) {
                ++count;
                // Removing through the iterator keeps the loop valid; calling origin.remove here
                // would throw ConcurrentModificationException on the next step.
                iter.remove();
            }
        }

        return count;
    }

    public static void removeRange(List<?> origin, int start, int end) {
        // start is inclusive and end is exclusive; bounds outside 0..size, or start greater than
        // end, throw IndexOutOfBoundsException.
        origin.subList(start, end).clear();
    }

    public static <T> List<T> removeRangeTo(List<T> origin, int start, int end, List<T> removed) {
        // The sublist is a live view, so it is copied into removed before clear() deletes it from
        // origin.
        List<T> range = origin.subList(start, end);
        removed.addAll(range);
        range.clear();
        return removed;
    }

    public static <E> E tail(List<E> list) {
        // list must be non-null, and an empty list gives null.
        if (list.isEmpty()) {
            return null;
        }

        if (list instanceof LinkedList) {
            return ((LinkedList<E>) list).getLast();
        }

        return list.get(list.size() - 1);
    }

    public static <K, V> Map<K, V> toMap(Collection<V> list, MapKeyGenerator<K, V> generator) {
        Map<K, V> map = new HashMap<K, V>();

        if (!CollectionUtil.isEmpty(list)) {
            K key;
            for (V data : list) {
                key = generator.getKey(data);
                // A later value whose key equals an earlier one replaces it, so the map may hold
                // fewer entries than list.
                map.put(key, data);
            }
        }

        return map;
    }

    /**
     * Merges refreshed into old, both already sorted by comparator, and writes the result back
     * into old, with equal items taking the refreshed version. For integers, old [1, 3, 5] and
     * refreshed [3, 4] take 1, the new 3, then 4, then the rest [5], so old becomes [1, 3, 4, 5].
     */
    public static <T> void update(List<T> old, List<T> refreshed, Comparator<T> comparator) {
        if (refreshed.isEmpty()) {
            return;
        }

        int oldSize = old.size();
        int newSize = refreshed.size();
        List<T> merging = new ArrayList<T>(oldSize + newSize);
        int oldPos = 0;
        int newPos = 0;
        T oldData;
        T newData;
        int r;
        for (; oldPos != oldSize; ) {
            if (newPos == newSize) {
                // refreshed is used up, so the rest of old is copied in order and the loop ends.
                merging.addAll(merging.size(), old.subList(oldPos, oldSize));
                break;
            }

            oldData = old.get(oldPos);
            newData = refreshed.get(newPos);

            r = comparator.compare(oldData, newData);
            if (r < 0) {
                merging.add(oldData);
                ++oldPos;
            } else if (r > 0) {
                merging.add(newData);
                ++newPos;
            } else {
                merging.add(newData);
                ++oldPos;
                ++newPos;
            }
        }

        // Adds the refreshed items left after old ran out; when the loop broke early this range is
        // empty.
        merging.addAll(merging.size(), refreshed.subList(newPos, newSize));
        old.clear();
        old.addAll(merging);
    }

    public static <K, V> void visit(Map<K, V> map, MapVisitor<K, V> visitor) {
        Set<Map.Entry<K, V>> entries = map.entrySet();
        K key;
        V value;
        for (Map.Entry<K, V> entry : entries) {
            key = entry.getKey();
            value = entry.getValue();

            visitor.walk(key, value);
        }
    }

    /**
     * Stops at the first entry for which walk returns true and skips the remaining entries.
     */
    public static <K, V> void visit(Map<K, V> map, MayStopMapVisitor<K, V> visitor) {
        Set<Map.Entry<K, V>> entries = map.entrySet();
        K key;
        V value;
        for (Map.Entry<K, V> entry : entries) {
            key = entry.getKey();
            value = entry.getValue();

            if (visitor.walk(key, value)) {
                break;
            }
        }
    }

    public interface Predicate<T> {
        // 类型检查失败或者检查异常时请自行捕获异常并处理
        public boolean test(T data);
    }

    public interface MapVisitor<K, V> {
        public void walk(K key, V value);
    }

    public interface MayStopMapVisitor<K, V> {
        /**
         * @return if should stop
         */
        public boolean walk(K key, V value);
    }

    /**
     * Supplies the key under which toMap stores each value.
     */
    public interface MapKeyGenerator<K, V> {
        public K getKey(V value);
    }

}
