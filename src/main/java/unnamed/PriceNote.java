package unnamed;

/**
 * Marks that a price option has a quantity limit (AppGlobals.priceNotes).
 */
public final class PriceNote {
}
