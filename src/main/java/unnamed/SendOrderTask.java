package unnamed;

import android.util.SparseArray;

import java.util.concurrent.Callable;

/**
 * Orders a template store for the shop being set up (SetupActivity.sendOrder): the template's
 * company, branch and monthly fee go to the cloud with the shop's store code
 * (CloudApi.updateShopTemplate). Returns the result map: 0 code ("0" when sent), 1 message.
 */
public final class SendOrderTask implements Callable<Object> {
    public final LabelledItem template;
    public final SiteInfo profile;
    public final String storeCode;
    public final String token;
    public final String website;
    public final String authCode;
    public final String shopCodeUrl;
    public final String serviceUrl;

    public SendOrderTask(LabelledItem template, SiteInfo profile, String storeCode, String token,
            String website, String authCode, String shopCodeUrl, String serviceUrl) {
        this.template = template;
        this.profile = profile;
        this.storeCode = storeCode;
        this.token = token;
        this.website = website;
        this.authCode = authCode;
        this.shopCodeUrl = shopCodeUrl;
        this.serviceUrl = serviceUrl;
    }

    @Override
    public Object call() {
        SparseArray<String> result = new SparseArray<>();
        try {
            AppGlobals.settings.updateShopTemplate(storeCode, template.company, template.branch, template.fee);
            result.put(0, "0");
            result.put(1, "Template <b>" + template.label + "</b> ordered.");
        } catch (Exception e) {
            ErrorLogger.putError(e, result, 0, "E-0007", 1);
        }
        return result;
    }
}
