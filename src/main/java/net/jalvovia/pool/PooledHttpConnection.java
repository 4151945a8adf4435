package net.jalvovia.pool;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.HttpHost;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.annotation.ThreadingBehavior;

import conn.ClientConnection;

import java.io.IOException;

import pooling.PooledEntry;

@contract.ThreadingContract(threading = ThreadingBehavior.SAFE_CONDITIONAL)
public class PooledHttpConnection extends PooledEntry<HttpHost, ClientConnection> {
    public PooledHttpConnection(String id, HttpHost host, ClientConnection conn) {
        super(id, host, conn);
    }

    /**
     * A failing close is swallowed, so closing an entry never throws IOException.
     */
    @Override
    public void closeConnection() {
        try {
            getConnection().close();
        } catch (IOException ignore) {
        }
    }

    @Override
    public boolean isClosed() {
        // Closed means the underlying connection no longer reports itself open.
        return !getConnection().isOpen();
    }
}
