/*
 * Pools HTTP client connections per target host on top of the HttpCore AbstractConnPool, with
 * every constructor allowing 2 connections per host and 20 in total. Connections come from the
 * given factory or a BasicConnFactory; createEntry wraps each new one in a PooledHttpConnection
 * carrying an id from a counter, and validate treats a stale connection as invalid.
 */
package net.jalvovia.pool;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpHost;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.http.config.ConnectionConfig;
import org.apache.http.config.SocketConfig;
import org.apache.http.impl.pool.BasicConnFactory;
import org.apache.http.params.HttpParams;
import org.apache.http.pool.AbstractConnPool;
import org.apache.http.pool.ConnFactory;

import java.util.concurrent.atomic.AtomicLong;

@Contract(threading = ThreadingBehavior.SAFE_CONDITIONAL)
public class HttpConnPool extends AbstractConnPool<HttpHost, HttpClientConnection, PooledHttpConnection> {
    /**
     * Static, so ids keep rising across all pools in the process; getAndIncrement keeps them
     * unique across threads, and the first id is 0.
     */
    public static final AtomicLong nextId = new AtomicLong();

    public HttpConnPool(final ConnFactory<HttpHost, HttpClientConnection> connFactory) {
        super(connFactory, 2, 20);
    }

    @Override
    public PooledHttpConnection createEntry(final HttpHost host, final HttpClientConnection conn) {
        final String id = Long.toString(nextId.getAndIncrement());
        return new PooledHttpConnection(id, host, conn);
    }

    @Override
    public boolean validate(final PooledHttpConnection entry) {
        return !entry.getConnection().isStale();
    }

    @Deprecated
    public HttpConnPool(final HttpParams config) {
        super(new BasicConnFactory(config), 2, 20);
    }

    public HttpConnPool(final SocketConfig cconfig, final ConnectionConfig conn) {
        super(new BasicConnFactory(cconfig, conn), 2, 20);
    }

    public HttpConnPool() {
        // With no arguments, the default socket and connection configs are used.
        super(new BasicConnFactory(SocketConfig.DEFAULT, ConnectionConfig.DEFAULT), 2, 20);
    }
}
