package unnamed;

import javax.imageio.spi.ImageReaderSpi;

/**
 * The service provider interface (SPI) for reader plug-ins for the Raw image file format.
 */
public final class RawImageReaderSpi extends ImageReaderSpi {
    public static final String[] WRITER_CLASS_NAMES = {"com.github.jaiimageio.impl.plugins.raw.RawImageWriterSpi"};

    public static final String[] FORMAT_NAMES = {"raw", "RAW"};

    public static final String[] FILE_SUFFIXES = {"raw"};

    public static final String[] MIME_TYPES = {"image/x-raw"};

    /** Constructs an instance of this class. */
    public RawImageReaderSpi() {
        super(VersionInfo.vendor, VersionInfo.version, FORMAT_NAMES, FILE_SUFFIXES, MIME_TYPES,
                "com.github.jaiimageio.impl.plugins.raw.RawImageReader", STANDARD_INPUT_TYPE, WRITER_CLASS_NAMES,
                true, null, null, null, null, true, null, null, null, null);
    }
}
