/*
 * Creates ManifestMediaSource streams for media items. Every stream shares the source provider,
 * callback dispatcher and type tag made once in the constructor, while createStream asks the
 * session manager factory for a fresh session manager per item.
 */
package unnamed;

public final class SessionFactory implements StreamCallbacks {
	public final DataSourceProvider runtime;
	public final CallbackDispatcher3 reader;
	public final SessionManagerFactory parser;
	public final TypeTag codec;

	@Override
	public final MediaStream createStream(MediaItemRequest mediaItem) {
		// getClass is called only for its side effect. A null localConfig throws
		// NullPointerException before any work is done.
		mediaItem.localConfig.getClass();
		SessionManager sState = this.parser.create(mediaItem);
		TypeTag r2 = this.codec;
		DataSourceProvider sourceProvider = this.runtime;
		CallbackDispatcher3 callbackDispatcher3 = this.reader;
		return new ManifestMediaSource(mediaItem, sourceProvider, callbackDispatcher3, sState, r2, null);
	}

	public SessionFactory(DataSourceProvider sourceProvider, MediaExtractorFactory extractorFactory) {
		this.runtime = sourceProvider;
		this.reader = new CallbackDispatcher3(extractorFactory, (byte) 21);
		this.parser = new SessionManagerFactory();
		this.codec = new TypeTag((byte) 9);
	}
}
