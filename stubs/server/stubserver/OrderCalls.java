package stubserver;

/**
 * Part of the stand-in for the app's backend (see StubServer): customer orders of the store and of
 * merchants, dispatch to couriers, and household-service orders (endpoints.md E, F).
 * Handlers come with their jobs' issues: add them in register() as
 * StubServer.on("/path.php", r -> ...), working on the tables of Data (seeded from data.json).
 */
final class OrderCalls {
    private OrderCalls() {
    }

    static void register() {
    }
}
