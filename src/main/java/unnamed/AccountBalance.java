package unnamed;

/**
 * The genChat prepaid account that PrepaidApi.fetchPrepaidAccount reads from the PREPAID_ACCOUNT
 * endpoint: the account number, the cost of one chat message and the remaining balance.
 */
public final class AccountBalance {
    public String account = "";
    public double chatRate;
    public double balance;
}
