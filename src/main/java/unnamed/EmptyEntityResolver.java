package unnamed;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * An entity resolver that resolves to an empty string.
 */
public final class EmptyEntityResolver implements EntityResolver {
    /**
     * Every external entity resolves to empty input, so no systemId or publicId location is read.
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId) {
        return new InputSource(new StringReader(""));
    }
}
