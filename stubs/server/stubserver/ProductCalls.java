package stubserver;

/**
 * Part of the stand-in for the app's backend (see StubServer): the store's and merchants'
 * products, the product class tree, search and the product library (endpoints.md B, C).
 * Handlers come with their jobs' issues: add them in register() as
 * StubServer.on("/path.php", r -> ...), working on the tables of Data (seeded from data.json).
 */
final class ProductCalls {
    private ProductCalls() {
    }

    static void register() {
    }
}
