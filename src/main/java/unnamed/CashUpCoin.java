package unnamed;

/**
 * One denomination's entry on the till pick-up form (PostPickupActivity.tenderAux1..11): the
 * amount keyed in for it.
 */
public final class CashUpCoin {
    public double amount;
}
