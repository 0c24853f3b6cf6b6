/*
 * A single class implementing many small callback interfaces; the type byte picks behaviour only
 * in isRetryableCode and readFlag. Static constants give shared instances per type, and
 * ensureInstance lazily creates one with type 0. Two static helpers decide whether and how long to
 * retry after a load error, reading the error and error count from ActivityRefHolder. Most other
 * methods return fixed results: identity transforms, an always-empty iterator and no-op listeners.
 */
package unnamed;

import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.NoSuchElementException;

public final class TypeTag implements ByteRangeCopier, ChainFactory, ValueTranscoder, StatusChecker, DigestFactory, ValueFunction, FileOpener, MediaInitializer, ChunkIterator, PositionListener, NotificationReader, ErrorCallback2, ValuePredicate, ResettableListener, ValueSupplier {
	public final byte type;
	public final static TypeTag KIND_1 = new TypeTag((byte) 1);
	public final static TypeTag KIND_2 = new TypeTag((byte) 2);
	public final static TypeTag KIND_3 = new TypeTag((byte) 3);
	public final static TypeTag KIND_4 = new TypeTag((byte) 4);
	public final static TypeTag KIND_5 = new TypeTag((byte) 5);
	public final static TypeTag KIND_23 = new TypeTag((byte) 23);
	public final static TypeTag KIND_24 = new TypeTag((byte) 24);
	public final static TypeTag KIND_25 = new TypeTag((byte) 25);
	public final static TypeTag KIND_26 = new TypeTag((byte) 26);
	public final static TypeTag KIND_27 = new TypeTag((byte) 27);
	public final static TypeTag KIND_28 = new TypeTag((byte) 28);
	public final static TypeTag KIND_29 = new TypeTag((byte) 29);

    public TypeTag(byte type) {
        this.type = (byte)type;
    }

	/**
	 * Only an HttpStatusException with status 403, 404, 410, 416, 500 or 503 leads to a selection.
	 * The preferred type is tried first (type 1 unless preferSecondType is set), with 300000 ms
	 * for type 1 and 60000 ms for type 2.
	 */
	public static FallbackSelection getRetryPolicy(FallbackOptions retryCalculator, ActivityRefHolder eventTime) {
        IOException cause;
        // The error is cast to IOException, so an error of any other type fails here.
        cause = (IOException) eventTime.error;
        if (cause instanceof HttpStatusException) {
            int respCode = ((HttpStatusException) cause).responseCode;
            switch (respCode) {
                case 403:
                case 404: case 410:
                case 416:
                case 500:
                case 503:
                    if (!retryCalculator.preferSecondType) {
                        if (retryCalculator.isAvailable(1)) {
                            return new FallbackSelection(1, 300000L);
                        } else if (retryCalculator.isAvailable(2)) {
                            return new FallbackSelection(2, 60000L);
                        }
                    } else {
                        if (retryCalculator.isAvailable(2)) {
                            return new FallbackSelection(2, 60000L);
                        } else if (retryCalculator.isAvailable(1)) {
                            return new FallbackSelection(1, 300000L);
                        }
                    }
                // When neither type is available, control falls through to here and null is
                // returned.
                default:
                    break;
            }
        }
		return null;
	}

	public static long getRetryDelayMs(ActivityRefHolder eventTime) {
		// Walks the whole cause chain. A decode, missing-file, not-permitted or unexpected-load
		// cause, or a DataSourceError with reason 2008, returns the sentinel instead of a delay.
		for (Throwable cause = (IOException) eventTime.error; cause != null; cause = cause.getCause()) {
			if ((cause instanceof BitmapDecodeException) || (cause instanceof FileNotFoundException) || (cause instanceof RequestNotPermittedException) ||
					(cause instanceof UnexpectedLoadException) ||
					((cause instanceof DataSourceError) && ((DataSourceError) cause).reason == 2008)) {
				return -9223372036854775807L;
			}
		}

		// Grows by 1000 per error and caps at 5000: errorCount 1 gives 0, 3 gives 2000, and 7
		// gives 5000.
		return Math.min((eventTime.errorCount - 1) * 1000, 5000);
	}

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new TypeTag((byte) 0);
        }
    }

	public static TypeTag instance;

	@Override
	public byte[] copyRange(int from, byte[] original, int newLength) {
		// Copies newLength elements starting at from, so from 2 and newLength 3 take indices 2 to
		// 4; copyOfRange pads with zeros past the end of the array.
		return Arrays.copyOfRange(original, from, newLength + from);
	}

	@Override
	public Object apply(Object input) {
		// Returns the same object, failing with ClassCastException if it is not a byte[].
		return (byte[]) input;
	}

	@Override
	public Class getStreamType() {
		return InputStream.class;
	}

	@Override
	public Object newDigest() {
		// If wrapAndThrow returns rather than throwing, the method yields null.
		try {
			return new MessageDigestHolder(MessageDigest.getInstance("SHA-256"));
		} catch (NoSuchAlgorithmException e) {
			ListChecks.wrapAndThrow(e);
			return null;
		}
	}

	@Override
	public ChainBuilder createBuilder(ChainStore store, int optionFlags) {
        return new DefaultChainBuilder(store, optionFlags);
    }

	@Override
	public void closeStream(Object inputStream) throws IOException {
		((InputStream) inputStream).close();
	}

	@Override
	public boolean isRetryableCode(long code) {
        // Type 19 accepts 0 and one code; every other type accepts 0 and a different code.
        switch (this.type) {
            default:
                if (code == 2147483693L) {
                    return true;
                }
                if (code == 0) {
                    return true;
                }
                return false;

            case 19:
                if (code == 0) {
                    return true;
                }
                if (code == 3221225489L) {
                    return true;
                }
                return false;
        }
    }

	/**
	 * peekValue, peekLong and next together describe an iterator that is always empty.
	 */
	@Override
	public long peekValue() {
		throw new NoSuchElementException();
	}

	@Override
	public Object openStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}

    @Override
    public ChainNode merge(ChainBuilder b, ChainNode x, ChainNode y) {
        DefaultChainBuilder b2 = (DefaultChainBuilder) b;
        TailNode x2 = (TailNode) x;
        TailNode y2 = (TailNode) y;
        Object xKey = x2.value;
        int xSize = x2.size;
        // With no successor the merged node is a plain tail; otherwise x's value and size are
        // linked in front of y.
        if (y2 == null) {
            return new TailNode(xSize, xKey);
        }
        return new LinkedChainNode(xKey, xSize, y2);
    }

	@Override
	public void setDataSourceFrom(MediaExtractor extractor, Object source) throws IOException {
		extractor.setDataSource(new ByteBufferMediaSource((ByteBuffer) source));
	}

	@Override
	public void onReset() {
	}

	@Override
	public void onItem(int position, Object item) {
	}

	@Override
	public Object readNotification(OrderedMap b) {
        // Reads the "notification_data" parcelable; a missing entry gives null instead of a
        // wrapper.
        Intent data = (Intent) ((Bundle) b.getBundle()).getParcelable("notification_data");
        return data != null ? new IntentHolder(data) : null;
    }

	@Override
	public long peekLong() {
		throw new NoSuchElementException();
	}

	@Override
	public boolean next() {
		return false;
	}

	@Override
	public void combine(ChainBuilder b, ChainNode x, Object y) {
        DefaultChainBuilder b2 = (DefaultChainBuilder) b;
        TailNode x2 = (TailNode) x;
        ChainPayload y2 = (ChainPayload) y;
    }

	@Override
	public void onClose() {
	}

	@Override
	public void onError(Throwable cause) {
	}

    @Override
    public ChainNode insert(ChainBuilder b, Object data, int size, ChainNode x) {
        DefaultChainBuilder b2 = (DefaultChainBuilder) b;
        TailNode x2 = (TailNode) x;
        // The new data becomes the head: a tail node when the chain is empty, otherwise linked in
        // front of x.
        if (x2 == null) {
            return new TailNode(size, data);
        }
        return new LinkedChainNode(data, size, x2);
    }

	@Override
	public void setRetrieverSourceFrom(MediaMetadataRetriever retriever, Object source) {
		retriever.setDataSource(new ByteBufferMediaSource((ByteBuffer) source));
	}

	public int getPriority(int protocolVersion) {
		// Protocol version 7 gets priority 6; every other version gets 3.
		return protocolVersion == 7 ? 6 : 3;
	}

	@Override
	public boolean test(Object ignored) {
		// Accepts every input.
		return true;
	}

	@Override
	public CacheValue transform(CacheValue resource, Options options) {
		// Identity transform: the resource is returned unchanged and options are ignored.
		return resource;
	}

    @Override
    public Object readFlag() {
        Object value;
        // Each type reads one flag with a built-in default. Types 24 and 25 read experiment
        // booleans (defaults false and true). Types 26 and 27 read long limits narrowed to int,
        // and 28 reads a URL scheme defaulting to "https". Any other type reads the upload max
        // queue time as a Long.
        switch (this.type) {
            default:
                value = FlagKeys.ALL;
                MeasurementFlagsHolder.SUPPLIER.get();
                value = (Long) MeasurementFlags.STORE.longFlag(78, 518400000L, "measurement.upload.max_queue_time").get();
                break;
            case 24:
                ExperimentFlagsHolder.SUPPLIER.get();
                value = new Boolean(((Boolean) ExperimentFlags.STORE.booleanFlag("45816274", 4, false).get()).booleanValue());
                break;
            case 25:
                ExperimentFlagsHolder.SUPPLIER.get();
                value = new Boolean(((Boolean) ExperimentFlags.STORE.booleanFlag("45767976", 8, true).get()).booleanValue());
                break;
            case 26:
                value = FlagKeys.ALL;
                MeasurementFlagsHolder.SUPPLIER.get();
                // Narrowing to int keeps only the low 32 bits of the stored long.
                value = Integer.valueOf((int) ((Long) MeasurementFlags.STORE.longFlag(73, 10000L, "measurement.upload.max_conversions_per_day").get()).longValue());
                break;
            case 27:
                value = FlagKeys.ALL;
                MeasurementFlagsHolder.SUPPLIER.get();
                value = Integer.valueOf((int) ((Long) MeasurementFlags.STORE.longFlag(52, 5000L, "measurement.sgtm.upload.max_queued_batches").get()).longValue());
                break;
            case 28:
                value = FlagKeys.ALL;
                MeasurementFlagsHolder.SUPPLIER.get();
                value = (String) MeasurementFlags.STORE.stringFlag(8, "measurement.config.url_scheme", "https").get();
                break;
        }
        return value;
    }
}
