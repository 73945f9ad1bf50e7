package t.tc.mtm.slky.cegcp.dialogs;

public class ProductLookup {

    // Tries each registry in turn and returns the first match; the last one is the fallback.
    public static LookupResult lookupByName(String name) {
        // Order matters: the first non-null result wins, so an earlier registry shadows a later
        // one that knows the same name.
        LookupResult product = PrimaryNameRegistry.getByName(name);

        if (product == null) {
            product = SecondaryNameRegistry.getByName(name);
        }

        if (product == null) {
            product = ThirdNameRegistry.getByName(name);
        }

        if (product == null) {
            product = FourthNameRegistry.getByName(name);
        }

        if (product == null) {
            product = FifthNameRegistry.getByName(name);
        }

        if (product == null) {
            product = SixthNameRegistry.getByName(name);
        }

        if (product == null) {
            product = FallbackNameRegistry.getByName(name);
        }

        // Null when every registry, the fallback included, returns null.
        return product;
    }
}
