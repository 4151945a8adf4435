/*
 * Pool entry holding one HTTP connection for a host. close swallows any IOException, so closing
 * never throws one, and isClosed reports true whenever the connection is not open.
 */
package net.jalvovia.pool;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpHost;
import org.apache.http.annotation.Contract;
import org.apache.http.annotation.ThreadingBehavior;
import org.apache.http.pool.PoolEntry;

import java.io.IOException;

@Contract(threading = ThreadingBehavior.SAFE_CONDITIONAL)
public class PooledHttpConnection extends PoolEntry<HttpHost, HttpClientConnection> {
    public PooledHttpConnection(String id, HttpHost host, HttpClientConnection conn) {
        super(id, host, conn);
    }

    @Override
    public void close() {
        try {
            getConnection().close();
        } catch (IOException ignore) {
        }
    }

    @Override
    public boolean isClosed() {
        return !getConnection().isOpen();
    }
}
