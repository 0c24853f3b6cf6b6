/*
 * Background task for a post-pickup screen, chosen by the mode byte. Mode 0 may load a small
 * branch image, then builds two pickup-slip print jobs from the activity's pickup helper and
 * returns them as a list. The image comes from a local cache keyed by company and branch or from a
 * download, and only setting 956 and setting 987 decide which path runs. Mode 1 and every other
 * mode look up the branch and build the till pickup report, swallowing failures and returning
 * null.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import za.co.melsania.genesissystems.views.PostPickupActivity;

public final class PickupImageTask implements Callable {
    public final PostPickupActivity activity;
    public final byte mode;
    public final TillPickup request;

    public PickupImageTask(PostPickupActivity postActivity, TillPickup request, byte mod) {
        mode = mod;
        activity = postActivity;
        this.request = request;
    }

    @Override
    public final Object call() {
        PostPickupActivity activity = this.activity;
        // The list is used only in mode 0. bitmap stays null when no image is enabled, cached or
        // downloaded, and the slip is then built with a null image.
        ArrayList pojoMapper = null;
        Bitmap bitmap = null;
        TillPickup request = this.request;
        switch (mode) {
            case 0:
                pojoMapper = new ArrayList();
                try {
                    try {
                        // No image is loaded unless setting 956 is "Y". Setting 987 then chooses
                        // between the cache-first path and a direct download.
                        if (AppUtils.getString(AppGlobals.settingsMap, 956).equalsIgnoreCase("Y")) {
                            if (AppUtils.getString(AppGlobals.settingsMap, 987).equalsIgnoreCase("Y")) {
                                LineActions lineActions = LineActions.getInstance(activity);
                                CachedImage line = lineActions.findImage(request.company, request.branch);
                                byte[] bmap;
                                // A cached entry whose image data is empty counts as missing and
                                // falls through to the download.
                                if (line != null && (bmap = line.imageData).length > 0) {

                                    bitmap = AppUtils.decodeBitmap(800, bmap, 800);

                                } else if (AppGlobals.client != null) {
                                    // The h parameter is 100, and client, co and branch come from
                                    // the client's countryCode, street and suburb fields.
                                    String url = AppGlobals.settings.baseUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/IMAGESMALL?h=" + 100;
                                    url += ("&client=" + AppGlobals.client.countryCode + "&co=" + AppGlobals.client.street + "&branch=" + AppGlobals.client.suburb);
                                    bitmap = AppUtils.downloadBitmap(url);

                                    // Only a successful download is cached, stored as IMAGESMALL
                                    // bytes under the request's company and branch, so the next
                                    // call finds it on the cache path.
                                    if (bitmap != null) {
                                        line = new CachedImage();
                                        line.companyCode = request.company;
                                        line.branchCode = request.branch;
                                        line.imageType = "IMAGESMALL";
                                        line.imageData = AppUtils.bitmapToBytes(bitmap);

                                        lineActions.saveImage(line);
                                    }
                                }
                            } else {
                                // Any exception on this path, including one from reading
                                // AppGlobals.client, is caught below and leaves bitmap null.
                                String url = AppGlobals.settings.baseUrl + "V2/LOCAL-IMAGE/" + AppGlobals.accountId + "/IMAGESMALL?h=" + 100;
                                url += ("&client=" + AppGlobals.client.countryCode + "&co=" + AppGlobals.client.street + "&branch=" + AppGlobals.client.suburb);
                                bitmap = AppUtils.downloadBitmap(url);
                            }
                        }
                    } catch (Exception e) {
                        // Image failures are swallowed so that the slips are still built, just
                        // without an image.
                        e.fillInStackTrace();
                    }

                    // With a null request no jobs are added and an empty list is returned.
                    if (request != null) {
                        Branch branch = activity.displayPolicy.getBranch(request.company, request.branch);

                        // Two copies of the pickup slip are printed
                        for (int i2 = 0; i2 < 2; i2++) {
                            PrintJob printJob = new PrintJob();
                            printJob.printerType = activity.configValue;
                            printJob.name = "pick_up" + "_" + i2;
                            printJob.data = activity.pickupHelper.build(activity.displayPolicy, bitmap, branch, activity.postillMaster, request).toString();

                            pojoMapper.add(printJob);
                        }
                    }
                } catch (Exception e) {
                    // If building fails partway, the failure is passed on instead of a partial list.
                    throw new RuntimeException(e);
                }

                return pojoMapper;
            // Mode 1 and the default branch do the same work: any error is swallowed and null is
            // returned either way.
            case 1:
                try {
                    Branch branch = activity.displayPolicy.getBranch(request.company, request.branch);
                    ReportGenerator.buildTillPickupReport(activity, activity.displayPolicy, branch, activity.postillMaster, request);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

                return null;
            default:
                try {
                    Branch branch = activity.displayPolicy.getBranch(request.company, request.branch);
                    ReportGenerator.buildTillPickupReport(activity, activity.displayPolicy, branch, activity.postillMaster, request);
                } catch (Exception e) {
                    e.fillInStackTrace();
                }

                return null;
        }
    }
}
