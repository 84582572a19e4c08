/*
 * Maps close onto dispose and offers static helpers that dispose every non-null element of a List,
 * a SparseArray or a Map's values, then empty that container.
 */
package com.ixvevio.core.framework;

import android.util.SparseArray;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class DisposableBase implements IDisposable {

    public final void close() {
        dispose();
    }

    public static void tryDispose(IDisposable d) {
        // Null entries are skipped, so collections may hold gaps.
        if (d != null) {
            d.dispose();
        }
    }

    public static <T extends IDisposable> void tryDispose(List<T> list) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            tryDispose(list.get(i));
        }

        // Clearing afterwards leaves no references to objects that have already been disposed.
        list.clear();
    }

    public static <T extends IDisposable> void tryDispose(SparseArray<T> list) {
        int count = list.size();
        for (int i = 0; i < count; i++) {
            tryDispose(list.valueAt(i));
        }

        list.clear();
    }

    public static <T extends IDisposable> void tryDispose(Map<?, T> map) {
        final Collection<T> values = map.values();
        for (T safeValue : values) {
            tryDispose(safeValue);
        }

        map.clear();
    }
}
