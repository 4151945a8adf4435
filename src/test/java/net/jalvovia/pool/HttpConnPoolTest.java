/*
 * Leases a pooled connection to a local server socket, releases it as reusable, leases it again,
 * and checks the pool's counts and that shutdown closes the entry.
 */
package net.jalvovia.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.http.HttpHost;
import org.junit.Test;

public class HttpConnPoolTest {
    @Test
    public void leasesReleasesAndReusesAConnection() throws Exception {
        // Port 0 picks a free port. The socket never calls accept, but the backlog of 5 lets the
        // operating system complete the pool's connect.
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            HttpHost host = new HttpHost(InetAddress.getLoopbackAddress(), server.getLocalPort());
            HttpConnPool pool = new HttpConnPool();

            PooledHttpConnection entry = pool.lease(host, null).get();
            assertTrue(entry.getConnection().isOpen());
            assertEquals(1, pool.getStats(host).getLeased());
            // Passing true keeps the connection reusable, so it moves from leased to available.
            pool.release(entry, true);
            assertEquals(1, pool.getStats(host).getAvailable());

            assertSame(entry, pool.lease(host, null).get());
            pool.shutdown();
            assertTrue(entry.isClosed());
        }
    }
}
