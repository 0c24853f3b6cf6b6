/*
 * Bundles unrelated static helpers and interface implementations, with the byte kind choosing
 * behavior where a method switches on it. The static parts build an SMB client file system, create
 * and configure MediaCodec instances, and assemble button and text style models. They also look up
 * AEAD ciphers and digests, and log and close channels or connections after failures. The instance
 * methods cover identity string conversion, GIF data export, RPC bundle extraction,
 * epoch-nanosecond time, executor lookup and feature-flag reads. Only toString and getFlagValue
 * read kind. The shared TYPE_ constants give fixed instances for kinds 1–5 and 24–29.
 */
package unnamed;

import android.app.Application;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

public final class MultiTypeHelper implements FileEncoder, TimeProvider, PriorityProvider, ResultExtractor, StringConverter, CodecFactory, ExecutorProvider, FlagValueProvider, CryptoProvider, ValueSupplier
{
	/**
	 * Selects the branch in toString (23) and in getFlagValue (25 to 28, with every other value
	 * taking the default); no other method here reads it.
	 */
	public final byte kind;

	public MultiTypeHelper(byte kind)
	{
		this.kind = kind;
	}

	/**
	 * TYPE_25 to TYPE_28 reach the named branches of getFlagValue, while TYPE_1 to TYPE_5, TYPE_24
	 * and TYPE_29 fall to its default branch.
	 */
	public static final MultiTypeHelper TYPE_1 = new MultiTypeHelper((byte) 1);
	public static final MultiTypeHelper TYPE_2 = new MultiTypeHelper((byte) 2);
	public static final MultiTypeHelper TYPE_3 = new MultiTypeHelper((byte) 3);
	public static final MultiTypeHelper TYPE_4 = new MultiTypeHelper((byte) 4);
	public static final MultiTypeHelper TYPE_5 = new MultiTypeHelper((byte) 5);
	public static final MultiTypeHelper TYPE_24 = new MultiTypeHelper((byte) 24);
	public static final MultiTypeHelper TYPE_25 = new MultiTypeHelper((byte) 25);
	public static final MultiTypeHelper TYPE_26 = new MultiTypeHelper((byte) 26);
	public static final MultiTypeHelper TYPE_27 = new MultiTypeHelper((byte) 27);
	public static final MultiTypeHelper TYPE_28 = new MultiTypeHelper((byte) 28);
	public static final MultiTypeHelper TYPE_29 = new MultiTypeHelper((byte) 29);

	/**
	 * Builds an SMB client configuration in a scratch builder and copies it into a fresh builder.
	 * It wires that copy into a new session state and manager, then wraps the session for
	 * hostname:port and the share as an SmbFileSystem. Dialects SMB 2.0.2 through 3.1.1 are
	 * offered, signing is required, and encryption follows encrypt.
	 */
	public static SmbFileSystem createSmbConnection(SmbProvider smbProvider, String hostname, int port, AppWorker layoutSwitcher, String smbShare, boolean encrypt)
	{
		SmbConfigBuilder builder = new SmbConfigBuilder();
		byte[] clientGuids = new byte[32];
		Random rand = builder.random;
		// Windows 6.1 build 7600 workstation; it reaches the configuration only through the
		// kind-11 handler set as encryptor further down.
		WindowsMajorVersion windowsMajorVersion = WindowsMajorVersion.WINDOWS_MAJOR_VERSION_6;
		WindowsMinorVersion windowsMinorVersion = WindowsMinorVersion.WINDOWS_MINOR_VERSION_1;
		int buildNumber = 7600;
		ProductType productType = ProductType.WORKSTATION;
		WindowsVersionInfo windowsVersionInfo = new WindowsVersionInfo();
		windowsVersionInfo.majorVersion = windowsMajorVersion;
		windowsVersionInfo.minorVersion = windowsMinorVersion;
		windowsVersionInfo.buildNumber = buildNumber;
		windowsVersionInfo.productType = productType;
		rand.nextBytes(clientGuids);
		UUID fastPath = UUID.randomUUID();
		if (fastPath == null)
		{
			ThrowHelper2.throwIllegalArgument("Client GUID may not be null");
			return null;
		}
		// A fresh random UUID on each call becomes the client GUID, so every file system built
		// here presents a different one.
		builder.clientGuid = fastPath;
		builder.signer = new MultiTypeHelper((byte) 7);
		builder.clock = new ClockProvider();
		builder.signingRequired = true;
		builder.encryptData = false;
		// Read, write and transact sizes are each 1048576 bytes, that is 1 MiB.
		builder.maxReadSize = 1048576;
		builder.maxWriteSize = 1048576;
		builder.maxTransactSize = 1048576;
		builder.securityMode = SmbConfigBuilder.DEFAULT_SECURITY_MODE;
		builder.flags = 0;

		// Listed newest first; the loop below clears whatever dialects the builder held and
		// rejects a null entry.
		Iterable<Smb2Session> dialects = Arrays.asList(Smb2Session.SMB_3_1_1,
				Smb2Session.SMB_3_0_2,
				Smb2Session.SMB_3_0,
				Smb2Session.SMB_2_1,
				Smb2Session.SMB_2_0_2);
		if (dialects == null)
		{
			ThrowHelper2.throwIllegalArgument("Dialects may not be null");
			return null;
		}
		Set<Smb2Session> supportedDialects = builder.dialects;
		supportedDialects.clear();
		for (Smb2Session dialect : dialects)
		{
			if (dialect != null)
			{
				supportedDialects.add(dialect);
			}
			else
			{
				ThrowHelper2.throwIllegalArgument("Dialect may not be null");
				return null;
			}
		}

		List<SmbAuthenticator> authenticators = new ArrayList<>();
		// When reflection is allowed, the reflective authenticator goes first. A failure to
		// construct it is rethrown as MalformedPacketException rather than skipped.
		if (!SmbConfigBuilder.REFLECTION_DISABLED)
		{
			try
			{
				Constructor<ReflectiveAuthenticator> constructor = ReflectiveAuthenticator.class.getDeclaredConstructor();
				ReflectiveAuthenticator reflected = constructor.newInstance();
				authenticators.add(reflected);
			}
			catch (InstantiationException | IllegalAccessException | ClassCastException |
				   NoSuchMethodException | InvocationTargetException e)
			{
				throw new MalformedPacketException(e);
			}
		}

		// NTLM is always appended, so the list is never empty even with reflection disabled.
		authenticators.add(new NtlmAuthenticator());

		ArrayList<SmbAuthenticator> supportedauth = builder.authenticators;
		supportedauth.clear();
		for (SmbAuthenticator smbAuthenticator : authenticators)
		{
			if (smbAuthenticator != null)
			{
				supportedauth.add(smbAuthenticator);
			}
			else
			{
				ThrowHelper2.throwIllegalArgument("Authenticator may not be null");
				return null;
			}
		}
		// Read, write and transact timeouts are each 60 * 1000 = 60000.
		long timeout = 60 * 1000;
		builder.readTimeout = timeout;
		timeout = 60 * 1000;
		builder.writeTimeout = timeout;
		timeout = 60 * 1000;
		builder.transactTimeout = timeout;
		builder.miscHolder = new MiscHolder((byte) 13);
		builder.enforceSecurity = true;
		// Replaces the false set earlier, so the caller's encrypt argument decides.
		builder.encryptData = encrypt;
		// Validation runs only after every value is set. An empty dialect set aborts with null,
		// and so does signing turned off while isSigningRequired reports that the dialect set
		// needs it.
		if (supportedDialects.isEmpty())
		{
			CommandDispatcher2.failIllegalState("At least one SMB dialect should be specified");
			return null;
		}
		if (!builder.signingRequired)
		{
			if (Smb2Session.isSigningRequired(supportedDialects))
			{
				CommandDispatcher2.failIllegalState(
						"Signing cannot be disabled when using SMB3.x dialects"
				);
				return null;
			}
		}
		MultiCallbackHandler serverHandlerChain = new MultiCallbackHandler((byte) 11);
		((MultiCallbackHandler) serverHandlerChain).target = windowsVersionInfo;
		builder.encryptor = serverHandlerChain;

		// Every configured field is copied into a new builder. Dialects and authenticators are
		// added into its own collections; clock, random, signer, miscHolder and encryptor are
		// shared references.
		SmbConfigBuilder newerVersion = new SmbConfigBuilder();
		newerVersion.dialects.addAll(supportedDialects);
		newerVersion.authenticators.addAll(supportedauth);
		newerVersion.clock = builder.clock;
		newerVersion.clientGuid = builder.clientGuid;
		newerVersion.random = builder.random;
		newerVersion.signingRequired = builder.signingRequired;
		newerVersion.encryptData = builder.encryptData;
		newerVersion.signer = builder.signer;
		newerVersion.maxReadSize = builder.maxReadSize;
		newerVersion.maxWriteSize = builder.maxWriteSize;
		newerVersion.transactTimeout = builder.transactTimeout;
		newerVersion.readTimeout = builder.readTimeout;
		newerVersion.writeTimeout = builder.writeTimeout;
		newerVersion.maxTransactSize = builder.maxTransactSize;
		newerVersion.securityMode = builder.securityMode;
		newerVersion.flags = builder.flags;
		newerVersion.miscHolder = builder.miscHolder;
		newerVersion.enforceSecurity = builder.enforceSecurity;
		newerVersion.encryptor = builder.encryptor;

		SmbConfigBuilder config = newerVersion;

		SessionState clientInfo = SessionState.DEFAULT;
		SessionManager connectionManager = SessionManager.DEFAULT_INSTANCE;
		LogDispatcher serviceHubBuilder = new LogDispatcher((byte) 1);

		ServiceHub serviceHubb = new ServiceHub(serviceHubBuilder);

		SessionManager sessionManager = null;
		sessionManager = new SessionManager();
		((SessionManager) sessionManager).serviceHub = serviceHubb;

		SessionState newSmbClientState = null;
		newSmbClientState = new SessionState();

		((SessionState) newSmbClientState).sessions = new ConcurrentHashMap<>();

		// The session state gets a lock-guarded HashMap holder and a concurrent sessions map. The
		// manager carries the service hub and is attached only after the state's config and
		// manager fields are filled.
		SyncHolder optimisedSync = new SyncHolder(0);

		ReentrantLock lock = new ReentrantLock();

		((SyncHolder) optimisedSync).lock = lock;

		((SyncHolder) optimisedSync).map = new HashMap<>();
		((SessionState) newSmbClientState).sync = optimisedSync;


		((SessionState) newSmbClientState).config = config;

		((SessionState) newSmbClientState).manager = sessionManager;

		((SessionManager) sessionManager).attach((SessionState) newSmbClientState);

		// The session combines the new state with the target host, port and layoutSwitcher; the
		// file system adds the provider and share name.
		SmbSession currentSession = new SmbSession((SessionState) newSmbClientState, hostname, port, layoutSwitcher);

		return new SmbFileSystem(smbProvider, currentSession, smbShare);
	}

	/**
	 * Creates the codec by the exact name in the holder's CodecInfo, inside a trace section
	 * labelled with that name.
	 */
	public static MediaCodec createCodec(ServiceHolder format) throws IOException
	{
		String codecName = ((CodecInfo) format.codecInfo).name;
		MediaCodec codec;
		Trace.beginSection("createCodec:" + codecName);
		codec = MediaCodec.createByCodecName(codecName);
		Trace.endSection();
		return codec;
	}

	/**
	 * Starts from the label set by createButtonBuilder. If existingModel is not the empty style,
	 * it needs a non-empty background color and a text model with a non-empty color; otherwise an
	 * illegal argument is raised and null returned. Example: a style with a color but no text
	 * leaves textStyle null and fails with "Button model must have text".
	 */
	public static ButtonModel buildButtonModel(ButtonSpec buttonSpec, ButtonStyle existingModel)
	{
		TaskHandler builder = createButtonBuilder(buttonSpec);

		if (!existingModel.equals(ButtonStyle.empty()))
		{
			String bgColor = null;
			if (!TextUtils.isEmpty(existingModel.getColor()))
			{
				bgColor = existingModel.getColor();
			}

			TextStyle textStyle = null;
			if (existingModel.hasText())
			{
				String text = null;
				TextModel textModel = existingModel.getTextModel();
				if (!TextUtils.isEmpty(textModel.getText()))
				{
					text = textModel.getText();
				}

				String color = null;
				if (!TextUtils.isEmpty(textModel.getColor()))
				{
					color = textModel.getColor();
				}

				if (TextUtils.isEmpty(color))
				{
					ThrowHelper2.throwIllegalArgument("Text model must have a color");
					return null;
				}
				textStyle = new TextStyle(text, color);
			}

			// Checked after the text part is built, so a text model without a color fails first
			// even when the background color is missing as well.
			if (bgColor == null || TextUtils.isEmpty(bgColor))
			{
				ThrowHelper2.throwIllegalArgument("Button model must have a color");
				return null;
			}

			if (textStyle == null)
			{
				ThrowHelper2.throwIllegalArgument("Button model must have text");
				return null;
			}
			builder.secondary = new ColorStyle(textStyle, bgColor);
		}
		ButtonModel build = new ButtonModel((String) builder.primary,
				(ColorStyle) builder.secondary);

		return build;
	}

	/**
	 * The kind-2 TaskHandler's primary receives the spec's label only when it is non-empty; an
	 * empty label leaves primary as constructed.
	 */
	public static TaskHandler createButtonBuilder(ButtonSpec buttonSpec)
	{
		TaskHandler builder = new TaskHandler((byte) 2, false);

		if (!TextUtils.isEmpty(buttonSpec.getLabel()))
		{
			String label = buttonSpec.getLabel();
			if (!TextUtils.isEmpty(label))
			{
				builder.primary = label;
			}
		}
		return builder;
	}

	/**
	 * Color is required and text is optional. A model with text but an empty color fails, while a
	 * colored model with empty text yields a TextStyle whose text is null.
	 */
	public static TextStyle buildTextModel(TextModel existingModel)
	{
		String color = null;
		if (!TextUtils.isEmpty(existingModel.getColor()))
		{
			color = existingModel.getColor();
		}
		String text = null;
		if (!TextUtils.isEmpty(existingModel.getText()))
		{
			text = existingModel.getText();
		}
		if (!TextUtils.isEmpty(color))
		{
			TextStyle build = new TextStyle(text, color);
			return build;
		}

		ThrowHelper2.throwIllegalArgument("Text model must have a color");
		return null;
	}

	/**
	 * Each call creates a new cipher from the factory mapped to the transformation. An unknown
	 * name raises an illegal argument that includes the name, then returns null.
	 */
	public static Cipher2 getAeadCipher(String transformation)
	{
		CipherFactory constructor = CipherRegistry.CIPHER_FACTORIES.get(transformation);

		if (constructor != null)
		{
			return constructor.create();
		}

		ThrowHelper2.throwIllegalArgument("Unknown AEADCipher ".concat(transformation));
		return null;
	}

	/**
	 * "HMACT64" gets a kind-13 AppWorker holding an MD5 digest and two zeroed 64-byte arrays, 64
	 * being MD5's block size. Any other name goes to StandardDigest, and so does null, because
	 * Objects.equals handles null.
	 */
	public static Digest createHmac(String alg)
	{
		if (Objects.equals(alg, "HMACT64"))
		{
			NamedDigest named = new NamedDigest("MD5");
			byte[] iKey = new byte[64];
			byte[] oKey = new byte[64];
			AppWorker workingDigest = new AppWorker((byte) 13);
			workingDigest.secondary = iKey;
			((AppWorker) workingDigest).tertiary = oKey;
			workingDigest.primary = named;
			return workingDigest;
		}
		return new StandardDigest(alg);
	}

	/**
	 * Logs the failure, then closes the channel with the method name as the reason. A channel
	 * already closed, or a close that times out, is ignored. Any other IOException is logged
	 * together with the first exception, and the channel's connection is aborted.
	 */
	public static void closeChannelOnError(
			final TenderPresenter channel,
			final Throwable exception,
			final String exceptionContext,
			final String method)
	{
		logException(exceptionContext + " threw an exception for channel " + channel, exception);
		try
		{
			channel.close("Closed due to exception from ".concat(method));
		}
		catch (final ClosedChannelException | TimeoutException ignored)
		{
		}
		catch (final IOException e)
		{
			logException("Failure during close of channel " + channel + " after " + exception, e);
			channel.connection.abort("Internal error closing channel for ".concat(method));
		}
	}

	/**
	 * An IOException whose message is exactly one of the three disconnect strings logs at info
	 * without a stack trace, e.g. "X (Exception message: Socket closed)". Everything else logs at
	 * error with the throwable.
	 */
	public static void logException(String message, Throwable exception)
	{
		if (exception instanceof IOException &&
				("Connection reset".equals(exception.getMessage()) ||
						"Socket closed".equals(exception.getMessage()) ||
						"Connection reset by peer".equals(exception.getMessage())))
		{
			LoggerProvider.getLogger(MultiTypeHelper.class).info(PrinterUtils.concatToBuilder(message, " (Exception message: ").append(exception.getMessage()).append(")").toString());
		}
		else
		{
			LoggerProvider.getLogger(MultiTypeHelper.class).error(message, exception);
		}
	}

	/**
	 * Creates, configures and starts the codec, each step in its own trace section, and returns it
	 * wrapped with the holder's callback.
	 */
	@Override
	public CodecController openCodec(ServiceHolder format) throws IOException
	{

		MediaCodec codec = null;
		try
		{
			codec = createCodec(format);
			final String configureTraceName = "configureCodec";
			Trace.beginSection(configureTraceName);
			Surface surface = (Surface) format.surface;
			int flags = 0;
			// without an output surface, API 35+ codecs are configured with flag 8
			if (surface == null && ((CodecInfo) format.codecInfo).needsFlag)
			{
				if (Build.VERSION.SDK_INT >= 35)
				{
					flags |= 8;
				}
			}
			codec.configure((MediaFormat) format.format, surface,
					(MediaCrypto) format.crypto, flags);
			Trace.endSection();

			final String startTraceName = "startCodec";
			Trace.beginSection(startTraceName);
			codec.start();
			Trace.endSection();

			return new TypedDelegate(codec, (ReceiptTextBuilder) format.callback);
		}
		catch (IOException | RuntimeException e)
		{
			// A codec that was created but failed to configure or start is released before
			// rethrowing; if creation itself failed, codec is still null.
			if (null != codec)
			{
				codec.release();
			}
			throw e;
		}
	}

	/**
	 * Writes the GIF drawable's raw source bytes straight to the file instead of re-encoding
	 * frames. The read-only view has its own position, so writing does not move the shared
	 * buffer's position. On IOException it logs a warning, when that level is enabled, and returns
	 * false.
	 */
	@Override
	public boolean encodeToFile(Object data, File file, EncodeOptions options)
	{
		GifImageDrawable drawable = (GifImageDrawable) ((CacheValue) data).get();
		try
		{
			FrameLoader frameLoader = (FrameLoader) drawable.state.loader;
			ByteBuffer buffer =
					frameLoader
							.animationState
							.data
							.asReadOnlyBuffer();
			FileBuffers.writeBufferToFile(buffer, file);
			return true;
		}
		catch (IOException e)
		{
			if (Log.isLoggable("GifEncoder", Log.WARN))
			{
				Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
			}
		}
		return false;
	}

	/**
	 * Identity conversion: a non-String object makes this cast throw ClassCastException, and
	 * deserialize hands back the string unchanged.
	 */
	@Override
	public String serialize(Object object)
	{
		return (String) object;
	}

	@Override
	public Object deserialize(String input)
	{
		return input;
	}

	/**
	 * Returns the result as a Bundle on success. Otherwise it logs at debug, when enabled, and
	 * throws IOException("SERVICE_NOT_AVAILABLE") with the error as cause.
	 */
	@Override
	public Object getBundleResult(OrderedMap result) throws IOException
	{
		if (result.isSuccess())
		{
			return (Bundle) result.getResult();
		}

		if (Log.isLoggable("Rpc", Log.DEBUG))
		{
			Log.d("Rpc", "Error making request: " + result.getError());
		}
		throw new IOException("SERVICE_NOT_AVAILABLE", result.getError());
	}

	/**
	 * Splits Instant.now() into whole epoch seconds and the nanosecond part. Seconds are scaled by
	 * TimeUnit, e.g. 2 becomes 2,000,000,000, and TimeConverter.combine merges that with the nano
	 * part, e.g. 5.
	 */
	@Override
	public long currentTimeNanos()
	{
		final Instant now = Instant.now();
		final long epochSeconds = now.getEpochSecond();
		final int nanos = now.getNano();

		final long nanosOfSecond = TimeUnit.SECONDS.toNanos(epochSeconds);

		return TimeConverter.combine(nanosOfSecond, nanos);
	}

	/**
	 * Same pattern as closeChannelOnError, but for a connection. Only ClosedChannelException is
	 * ignored; any other IOException aborts the connection.
	 */
	public void onBlockedError(final RabbitConnection connection, final Throwable exception)
	{
		logException("BlockedListener threw an exception for connection " + connection,
				exception);
		try
		{
			connection.close("Closed due to exception from BlockedListener");
		}
		catch (final ClosedChannelException ignored)
		{
		}
		catch (final IOException e)
		{
			logException("Failure during close of connection " + connection + " after " + exception,
					e);
			connection.abort("Internal error closing connection for BlockedListener");
		}
	}

	/**
	 * The priority is 1 whatever the options are.
	 */
	@Override
	public int getPriority(EncodeOptions options)
	{
		return 1;
	}

	/**
	 * Fetches the Executor registered under the ServiceToken/Executor key and wraps it.
	 */
	@Override
	public Object getExecutor(ServiceHolder data)
	{
		return ExecutorWrapper.wrap((Executor) data.get(new Key2<>(ServiceToken.class, Executor.class)));
	}

	/**
	 * The first built string is the log context and the second the close reason; both name the
	 * consumer tag, method and channel.
	 */
	public void logConsumerError(final TenderPresenter channel, final Throwable exception,
								 final DeviceLink consumer, final String consumerTag, final String methodName)
	{
		closeChannelOnError(channel, exception,
				"Consumer " + consumer + " (" + consumerTag + ") method " + methodName +
						" for channel " + channel,
				MessageBuilder2.buildMessage("Consumer (", consumerTag, ") method ", methodName,
						" for channel ").append(channel).toString());
	}

	public void logTopologyRecoveryError(ErrorCodeException e)
	{
		logException("Caught an exception when recovering topology " + e.getMessage(), e);
	}

	/**
	 * Kind 23 yields "CreationExtras.Key@", the hash in hex (255 gives "ff") and the Application
	 * class name in angle brackets. Other kinds use the inherited toString.
	 */
	@Override
	public String toString()
	{
		switch (this.kind)
		{
			case 23:
			{
				int hashCode = hashCode();
				RadixChecker.checkRadix(16);
				String hex = Integer.toString(hashCode, 16);
				return PrinterUtils.concat5("CreationExtras.Key@", hex, "<", ClassNames.forClass(Application.class).getName(), ">");
			}
			default:
				return super.toString();
		}
	}

	/**
	 * Each branch first calls get() on its bootstrap or initializer, then reads a flag with a
	 * default. Kind 25 reads a boolean defaulting to false, 26 the FeatureFlags3 secondary flag,
	 * 27 a string, 28 a long defaulting to 5000, and any other kind a long defaulting to 3600000.
	 */
	@Override
	public Object getFlagValue()
	{
		switch (this.kind)
		{
			case 25:
			{
				FlagBootstrap.INSTANCE.get();
				DiscretionaryEventRecorder global = DispatcherHolder.dispatcher;
				final boolean t = (Boolean) global.getFlag("45835040", 7, false).get();
				return new Boolean(t);
			}
			case 26:
			{
				FlagContainer host = FlagContainer.INSTANCE;
				StringContainer global = host.registry;
				FeatureFlags3 flags = (FeatureFlags3) global.flags;
				final boolean t = (Boolean) FeatureFlags3.SECONDARY_FLAG.get();
				return new Boolean(t);
			}
			case 27:
			{
				List<String> idList = FlagKeys.KEYS;
				FlagInitializer flag = FlagInitializer.INSTANCE;
				flag.get();
				String value = "https://app-measurement.com/s/d";
				DoubleFlagFactory global = FlagFactory.FACTORY;
				final int id2 = 16;
				String id3 = "measurement.sgtm.google_signal.url";
				// Unlike getLongFlag, getStringFlag takes the key before the default value.
				String t = (String) global.getStringFlag(id2, id3, value).get();
				return t;
			}
			case 28:
			{
				List<String> idList = FlagKeys.KEYS;
				FlagInitializer flag = FlagInitializer.INSTANCE;
				flag.get();
				Long value = 5000L;
				DoubleFlagFactory global = FlagFactory.FACTORY;
				final int id2 = 55;
				String id3 = "measurement.sgtm.upload.min_delay_after_startup";
				Long t = (Long) global.getLongFlag(id2, value, id3).get();
				return t;
			}
			default:
			{
				List<String> idList = FlagKeys.KEYS;
				FlagInitializer flag = FlagInitializer.INSTANCE;
				flag.get();
				Long value = 3600000L;
				DoubleFlagFactory global = FlagFactory.FACTORY;
				final int id2 = 70;
				String id3 = "measurement.upload.interval";
				Long t = (Long) global.getLongFlag(id2, value, id3).get();
				return t;
			}
		}
	}
}
