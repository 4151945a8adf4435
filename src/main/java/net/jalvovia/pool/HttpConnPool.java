package net.jalvovia.pool;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.HttpHost;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.annotation.ThreadingBehavior;

import conn.ClientConnection;

import java.util.concurrent.atomic.AtomicLong;

import config.SocketOptions;

/**
 * Every constructor passes the same 2 and 20 to the base pool, so change them all together.
 */
@contract.ThreadingContract(threading = ThreadingBehavior.SAFE_CONDITIONAL)
public class HttpConnPool extends pooling.ConnPool<HttpHost, ClientConnection, PooledHttpConnection> {
    /**
     * Shared by every pool in the process, so entry ids never repeat across pools. They run 0, 1,
     * 2 and so on.
     */
    public static final AtomicLong nextId = new AtomicLong();

    public HttpConnPool(final pooling.ConnectionFactory<HttpHost, ClientConnection> connFactory) {
        super(connFactory, 2, 20);
    }

    @Override
    public PooledHttpConnection createEntry(final HttpHost host, final ClientConnection conn) {
        final String id = Long.toString(nextId.getAndIncrement());
        return new PooledHttpConnection(id, host, conn);
    }

    @Override
    public boolean isValid(final PooledHttpConnection entry) {
        // A pooled entry stays reusable only while its connection is not stale.
        return !entry.getConnection().isStale();
    }

    @Deprecated
    public HttpConnPool(final params.ParamSet config) {
        super(new HttpConnFactory(config), 2, 20);
    }

    public HttpConnPool(final SocketOptions cconfig, final config.ConnectionOptions conn) {
        super(new HttpConnFactory(cconfig, conn), 2, 20);
    }

    public HttpConnPool() {
        super(new HttpConnFactory(SocketOptions.DEFAULT, config.ConnectionOptions.DEFAULT), 2, 20);
    }
}
