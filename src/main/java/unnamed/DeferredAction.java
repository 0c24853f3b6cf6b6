/*
 * Runnable that, for kind 0, shows a debtor's credit limit, total balance owing and open-to-buy
 * amount on a card view. The adapter supplies the balance source through extraData, and the Debtor
 * supplies the account keys and the limit. index selects the balance record, and the result
 * replaces the holder's credit text as HTML. Any other kind does nothing.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;

import java.util.Objects;

public final class DeferredAction implements Runnable
{
    /**
     * Selects the branch of run; only 0 has work.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    /**
     * Passed to getDebBalance between company and branch.
     */
    public final int index;
    public final Object holder;

    public DeferredAction(Object first, Object second, int index, Object holder, byte kind)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
        this.holder = holder;
    }

    public final void run()
    {
        switch (this.kind)
        {
            case 0:
                ServiceCardAdapter serviceCardAdapter = (ServiceCardAdapter) this.first;
                Debtor debMaster = (Debtor) this.second;
                final CardViewHolder3 cardViewHolder = (CardViewHolder3) this.holder;

                try
                {
                    // When the adapter has no AccountQueries, the text is left unchanged.
                    AccountQueries accountQueries = (AccountQueries) serviceCardAdapter.extraData;
                    if (accountQueries != null)
                    {
                        DebBalance debBalance = accountQueries.getDebBalance(debMaster.company, this.index, debMaster.branch, debMaster.account);
                        if (debBalance != null)
                        {
                            // Balance owing is the current bucket plus every aging bucket; for
                            // example, 1000 current plus 500 in d030 gives 1500.
                            final double balance = debBalance.dCurr + debBalance.d030 + debBalance.d060 + debBalance.d090 + debBalance.d120 + debBalance.d150 + debBalance.d180 + debBalance.dOver;
                            // Can go negative: a 2000 limit with 2500 owing gives -500.
                            final double buyValue = debMaster.creditLimit - balance;
                            final String strMsg2 = "CREDIT  LIMIT: <b>" + AppUtils.formatAmount(debMaster.creditLimit) + "</b>" +
                                    "<br>BALANCE OWING: <b>" + AppUtils.formatAmount(balance) + "</b>" +
                                    "<br>OPEN TO BUY: <b>" + AppUtils.formatAmount(buyValue) + "</b>" +
                                    "<br>";
                            cardViewHolder.creditText.setText(Html.fromHtml(strMsg2, Html.FROM_HTML_MODE_LEGACY));
                        }
                    }
                } catch (Exception e)
                {
                    // Failures are swallowed: the stack trace is refreshed but not logged, and the
                    // text stays as it was.
                    e.fillInStackTrace();
                }
                break;
        }
    }
}
