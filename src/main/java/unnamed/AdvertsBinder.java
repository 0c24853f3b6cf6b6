package unnamed;

import android.os.Binder;

import za.co.melsania.genesissystems.services.AdvertsService;

/**
 * Binder that AdvertsService hands to AdvertWorker's connection, giving it the running service.
 */
public final class AdvertsBinder extends Binder {

    public final AdvertsService service;

    public AdvertsBinder(AdvertsService service) {
        super();
        this.service = service;
    }
}
