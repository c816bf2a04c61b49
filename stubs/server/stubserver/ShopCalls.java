package stubserver;

/**
 * Part of the stand-in for the app's backend (see StubServer): nearby merchants, their classes and
 * the cooperation (endpoints.md D).
 * Handlers come with their jobs' issues: add them in register() as
 * StubServer.on("/path.php", r -> ...), working on the tables of Data (seeded from data.json).
 */
final class ShopCalls {
    private ShopCalls() {
    }

    static void register() {
    }
}
