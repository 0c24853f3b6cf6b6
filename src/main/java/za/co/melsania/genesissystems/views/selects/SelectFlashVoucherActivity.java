/*
 * Screen that only inflates the flash voucher selection layout, adding no listeners or data
 * loading beyond what CoreActivity.onCreate does.
 */
package za.co.melsania.genesissystems.views.selects;

import android.os.Bundle;

import com.solrinix.genservicedesk.R;

import unnamed.CoreActivity;

public class SelectFlashVoucherActivity extends CoreActivity
{
    /*-------------------------------------------------------------------------------------------*/

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_select_flash_voucher);
    }
}
