package stubserver;

/**
 * Part of the stand-in for the app's backend (see StubServer): the store profile and settings,
 * money, customers, statistics, feedback, push messages, sub-accounts and couriers (endpoints.md
 * G, H).
 * Handlers come with their jobs' issues: add them in register() as
 * StubServer.on("/path.php", r -> ...), working on the tables of Data (seeded from data.json).
 */
final class MeCalls {
    private MeCalls() {
    }

    static void register() {
    }
}
