/*
 * Stand-in for the app's server: orders, trades, logistics, comments (gaps §4.4). Owned by developer
 * `orders`; until then order/status answers the badge counts of no orders.
 */
package stubs.server;

import static stubs.server.Store.obj;

final class Orders {
    static void register(AppServer s) {
        s.on("order/status", q -> {
            q.me();
            return obj("orderStatusProceeds", 0, "orderStatusUnShipped", 0, "orderStatusUnProceeds", 0, "orderStatusReceived", 0);
        });
    }
}
