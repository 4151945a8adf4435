package app.network;

import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Requests started with a key (uploads by file key), so that they can be cancelled by it.
 */
public class DisposableRegistry {
    public static final DisposableRegistry instance = new DisposableRegistry();
    public final ConcurrentHashMap<String, Disposable> map = new ConcurrentHashMap<>();

    public static DisposableRegistry getInstance() {
        return instance;
    }

    public void put(String key, Disposable disposable) {
        map.put(key, disposable);
    }

    public Disposable remove(String key) {
        return map.remove(key);
    }
}
