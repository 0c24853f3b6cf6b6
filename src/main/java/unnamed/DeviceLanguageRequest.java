/*
 * Sink that builds a status request for its BaseAddress target and lazily reads the device's
 * language count from the "device.languages" property.
 */
package unnamed;

public final class DeviceLanguageRequest extends AbstractSink {
    public int languageCount = 0;

    public DeviceLanguageRequest(Object target) {
        super(target);
    }

    @Override
    public final int getLanguageCount() {
        try {
            BaseAddress addr = (BaseAddress) this.target;
            // Zero means not yet loaded, so the property is read again on each call while the
            // parsed value stays 0. Any exception, including a failed cast of target, sets and
            // returns 1.
            if (languageCount == 0) {
                languageCount = PrinterUtils.parseLanguage(PrinterConfig.readProperty("device.languages", addr));
            }
        } catch (Exception e) {
            languageCount = 1;
            return languageCount;
        }
        return languageCount;
    }

    @Override
    public final PrinterStatus createRequest() throws ConnectionException {
        return new PrinterStatus((BaseAddress) target, (byte) 1);
    }
}
