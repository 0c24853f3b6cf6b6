/*
 * Implements several small, unrelated interfaces on one class whose instances differ only by a
 * kind byte, and that byte picks the branch taken in toString and getConfigValue. Static helpers
 * parse a media type descriptor into type, subtype and a flat name/value list, and convert single
 * hex digits. An instance method creates metadata decoders keyed by MIME type, and isMetadataMime
 * accepts exactly the same five types. Other members pass a ParcelFileDescriptor's descriptor to
 * Android media classes, copy byte ranges, filter message bundles, build component sets and fill
 * an adapter registry from one fixed table.
 */
package unnamed;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MiscHolder implements ContextKey, ByteRangeCopier, SinkProvider, CloseHandler, DialogCallback, ExtractorSetter, RetrieverSetter, ValueSupplier, ComponentFactory {

    /**
     * Shared instances, one per kind byte; of these, only kinds 25, 27 and 28 have their own
     * getConfigValue branch, and none has kind 19, so each of them prints with Object.toString.
     */
    public static final MiscHolder TYPE_3 = new MiscHolder((byte) 3);
    public static final MiscHolder TYPE_4 = new MiscHolder((byte) 4);
    public static final MiscHolder TYPE_5 = new MiscHolder((byte) 5);
    public static final MiscHolder TYPE_6 = new MiscHolder((byte) 6);
    public static final MiscHolder TYPE_24 = new MiscHolder((byte) 24);
    public static final MiscHolder TYPE_25 = new MiscHolder((byte) 25);
    public static final MiscHolder TYPE_27 = new MiscHolder((byte) 27);
    public static final MiscHolder TYPE_28 = new MiscHolder((byte) 28);
    public static final MiscHolder TYPE_29 = new MiscHolder((byte) 29);
    /**
     * Decides the branch in toString and getConfigValue; it is fixed at construction, and every
     * other method ignores it.
     */
    public final byte kind;

    /**
     * Always sets kind 1, which matches no case in toString or getConfigValue, so such an instance
     * takes the default branch of both.
     */
    public MiscHolder(int i) {
        this.kind = (byte) 1;
        int clampedWidth = (i < 1) ? 128 : i;

        byte[] buffer = new byte[clampedWidth];
    }

    // Parses a "type/subtype; name=value" string into its parts
    public static MediaType parseDescriptor(String headerStr) {
        // Calling getClass() on the input makes a null string throw NullPointerException before
        // any parsing starts.
        headerStr.getClass();
        // The type pattern search starts at offset 0; if nothing matches, the method throws
        // IllegalArgumentException.
        CallInfo result = MediaType.typeParser.find(0, headerStr);
        if (result == null) {
            throw new IllegalArgumentException("No subtype found for: \"" + headerStr + "\"");
        }
        // Group lookups go through a CallParams that is stored lazily in result.cache, so the
        // first lookup creates and caches it and the second lookup below reuses the same object.
        CallParams callParams = (CallParams) result.cache;
        if (callParams == null) {
            callParams = new CallParams(result, (byte) 0);
            result.cache = callParams;
        }
        Locale locale = Locale.ROOT;

        // Group 1 becomes the type and group 2 the subtype, both lower-cased with Locale.ROOT so
        // the result does not depend on the device's default locale (for example the Turkish
        // dotless i).
        String lowerCase = ((String) callParams.get(1)).toLowerCase(locale);
        lowerCase.getClass();
        CallParams callParams2 = (CallParams) result.cache;
        if (callParams2 == null) {
            callParams2 = new CallParams(result, (byte) 0);
            result.cache = callParams2;
        }
        String lowerCase2 = ((String) callParams2.get(2)).toLowerCase(locale);
        lowerCase2.getClass();

        ArrayList arrayList = new ArrayList();
        // Parameter scanning starts from the end of the type match, and each round searches one
        // character past the previous end.
        int i = result.getEndInfo().end;
        int i2;
        while (true) {
            i2 = i + 1;
            // Reaching or passing the end of the string is the only normal exit: if the type match
            // reports end 10 on a 10-character input, i2 is 11 and the method returns at once with
            // an empty parameter array.
            if (i2 >= headerStr.length()) {
                return new MediaType(headerStr, (String[]) arrayList.toArray(new String[0]), lowerCase, lowerCase2);
            }

            // Leftover text that does not match the parameter pattern leaves the loop and reaches
            // the IllegalArgumentException below.
            CallInfo result2 = MediaType.paramParser.find(i2, headerStr);
            if (result2 == null) {
                break;
            }
            // Group 1 holds the parameter name; a match with no name adds nothing to the list and
            // only moves the scan position forward.
            ParamGroup paramGroup = (ParamGroup) result2.groups;
            ParamValue paramValue = (ParamValue) paramGroup.get(1);
            String str = paramValue != null ? (String) paramValue.value : null;
            if (str == null) {
                i = result2.getEndInfo().end;
            } else {
                ParamValue paramValue2 = (ParamValue) paramGroup.get(2);
                String str2 = paramValue2 != null ? (String) paramValue2.value : null;
                // When group 2 is absent, the value comes from group 3, which must then be present
                // or getClass() throws NullPointerException; that is not an
                // IllegalArgumentException, so parseDescriptorOrNull lets it through.
                if (str2 == null) {
                    ParamValue paramValue3 = (ParamValue) paramGroup.get(3);
                    paramValue3.getClass();
                    str2 = (String) paramValue3.value;
                } else if (str2.length() > 0 && CharUtils.matchesChar(str2.charAt(0), '\'', false) && str2.length() > 0 && CharUtils.matchesChar(str2.charAt(str2.length() - 1), '\'', false) && str2.length() > 2) {
                    str2 = MessageBuilder2.substringTrimmed(1, 1, str2);
                }
                // Names and values are appended alternately, so the array given to MediaType holds
                // a name at each even position and its value at the next odd one; duplicate names
                // are all kept.
                arrayList.add(str);
                arrayList.add(str2);
                i = result2.getEndInfo().end;
            }
        }
        // The message quotes the unparsed tail starting at i2 as well as the whole input.
        throw new IllegalArgumentException("Parameter is not formatted correctly: \"" + headerStr.substring(i2) + "\" for: \"" + headerStr + "\"");
    }

    /**
     * Maps one ASCII character code to its hex digit value: '0'..'9' (48..57) subtract 48,
     * 'A'..'F' (65..70) subtract 55, and 'a'..'f' (97..102) subtract 87. So 'B' (66) gives 11 and
     * 'f' (102) gives 15, and any other code returns -1.
     */
    public static int hexDigitValue(int i) {
        return (i < 48 || i > 57) ? (i < 65 || i > 70) ? (i < 97 || i > 102) ? -1 : i - 87 : i - 55 : i - 48;
    }

    /**
     * Runs the same parse, but malformed input yields null instead of IllegalArgumentException.
     * The null check runs outside the try, so a null string still throws NullPointerException, and
     * other exception types raised during parsing also propagate.
     */
    public static MediaType parseDescriptorOrNull(String headerStr) {
        headerStr.getClass();
        try {
            return parseDescriptor(headerStr);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public byte[] copyRange(final int start, byte[] source, final int count) {
        byte[] result = new byte[count];
        System.arraycopy(source, start, result, 0, count);
        return result;
    }

    @Override
    public final OrderedMap extractMessage(Object obj) {
        BaseBundle baseBundle = (Bundle) obj;
        int i = ServiceFlags.flags;
        return (baseBundle == null || !baseBundle.containsKey("google.messenger")) ? TaskAwaiter.completed(baseBundle) : TaskAwaiter.completed(null);
    }

    /**
     * Fills the registry from a fixed table of 200 pairs, each linking one class to the shared
     * INSTANCE of its adapter; nothing is checked or returned, so any handling of conflicts rests
     * with AdapterRegistry.register.
     */
    public void registerAdapters(AdapterRegistry registry) {
        registry.register(RegisteredType01.class, RegisteredAdapter01.INSTANCE);
        registry.register(ReportSettings.class, RegisteredAdapter02.INSTANCE);
        registry.register(RegisteredType03.class, RegisteredAdapter03.INSTANCE);
        registry.register(RegisteredType04.class, RegisteredAdapter04.INSTANCE);
        registry.register(HeadlessLog.class, RegisteredAdapter05.INSTANCE);
        registry.register(RuntimeLog.class, RegisteredAdapter06.INSTANCE);
        registry.register(RegisteredType07.class, RegisteredAdapter07.INSTANCE);
        registry.register(RegisteredType08.class, RegisteredAdapter08.INSTANCE);
        registry.register(RegisteredType09.class, RegisteredAdapter09.INSTANCE);
        registry.register(RegisteredType10.class, RegisteredAdapter10.INSTANCE);
        registry.register(RegisteredType11.class, RegisteredAdapter11.INSTANCE);
        registry.register(RegisteredType12.class, RegisteredAdapter12.INSTANCE);
        registry.register(ToStringHelperFactory.class, RegisteredAdapter13.INSTANCE);
        registry.register(ResultProvider2.class, RegisteredAdapter14.INSTANCE);
        registry.register(RegisteredType15.class, RegisteredAdapter15.INSTANCE);
        registry.register(RegisteredType16.class, RegisteredAdapter16.INSTANCE);
        registry.register(RegisteredType17.class, RegisteredAdapter17.INSTANCE);
        registry.register(RegisteredType18.class, ThrowingBiConsumer.INSTANCE);
        registry.register(RegisteredType19.class, RegisteredAdapter19.INSTANCE);
        registry.register(RegisteredType20.class, RegisteredAdapter20.INSTANCE);
        registry.register(ComponentBundle.class, RegisteredAdapter21.INSTANCE);
        registry.register(RegisteredType22.class, RegisteredAdapter22.INSTANCE);
        registry.register(ConfigHolder4.class, ErrorCodeEncoder.INSTANCE);
        registry.register(RegisteredType24.class, RegisteredAdapter24.INSTANCE);
        registry.register(RegisteredType25.class, RegisteredAdapter25.INSTANCE);
        registry.register(NavDestinationNames.class, DispatchRegistry.INSTANCE);
        registry.register(RegisteredType27.class, NestedClassRegistrar.INSTANCE);
        registry.register(RegisteredType28.class, ValueCodec.INSTANCE);
        registry.register(RegisteredType29.class, MessageChainRegistration.INSTANCE);
        registry.register(JsonRecords.class, RegisteredAdapter30.INSTANCE);
        registry.register(Preconditions.class, RegisteredAdapter31.INSTANCE);
        registry.register(RegisteredType32.class, ThrowingClassCaster.INSTANCE);
        registry.register(RegisteredType33.class, RegisteredAdapter33.INSTANCE);
        registry.register(ObjectUtils.class, RegisteredAdapter34.INSTANCE);
        registry.register(Observable2.class, ErrorThrowingConsumer.INSTANCE);
        registry.register(GuardedTask2.class, RegisteredAdapter36.INSTANCE);
        registry.register(RegisteredType37.class, RegisteredAdapter37.INSTANCE);
        registry.register(RegisteredType38.class, RegisteredAdapter38.INSTANCE);
        registry.register(RegisteredType39.class, RegisteredAdapter39.INSTANCE);
        registry.register(RegisteredType40.class, ThrowingAcceptor.INSTANCE);
        registry.register(RegisteredType41.class, RegisteredAdapter41.INSTANCE);
        registry.register(RegisteredType42.class, RegisteredAdapter42.INSTANCE);
        registry.register(RegisteredType43.class, SingletonAdapter.INSTANCE);
        registry.register(RegisteredType44.class, ReflectionSchemaInit.INSTANCE);
        registry.register(RegisteredType45.class, RegisteredAdapter45.INSTANCE);
        registry.register(RegisteredType46.class, NullSafeHandler.INSTANCE);
        registry.register(RegisteredType47.class, RegisteredAdapter47.INSTANCE);
        registry.register(RegisteredType48.class, RegisteredAdapter48.INSTANCE);
        registry.register(RegisteredType49.class, MessageValidatorRegistry.INSTANCE);
        registry.register(IconCompatHelper.class, FailingCallback.INSTANCE);
        registry.register(RegisteredType51.class, RegisteredAdapter51.INSTANCE);
        registry.register(RegisteredType52.class, RegisteredAdapter52.INSTANCE);
        registry.register(RegisteredType53.class, RegisteredAdapter53.INSTANCE);
        registry.register(RegisteredType54.class, RegisteredAdapter54.INSTANCE);
        registry.register(ImageTypeUtils.class, Sentinel.INSTANCE);
        registry.register(Ipv4Parser.class, RegisteredAdapter56.INSTANCE);
        registry.register(LogUtils.class, DefaultAcceptor.INSTANCE);
        registry.register(RegisteredType58.class, RegisteredAdapter58.INSTANCE);
        registry.register(RegisteredType59.class, MessageTypeAdapter.INSTANCE);
        registry.register(RegisteredType60.class, RegisteredAdapter60.INSTANCE);
        registry.register(RecordParsers.class, RegisteredAdapter61.INSTANCE);
        registry.register(AtomicHelper.class, RegisteredAdapter62.INSTANCE);
        registry.register(RegisteredType63.class, ClassMapper.INSTANCE);
        registry.register(RegisteredType64.class, RegisteredAdapter64.INSTANCE);
        registry.register(RegisteredType65.class, RegisteredAdapter65.INSTANCE);
        registry.register(RegisteredType66.class, RegisteredAdapter66.INSTANCE);
        registry.register(RegisteredType67.class, RegisteredAdapter67.INSTANCE);
        registry.register(RegisteredType68.class, ConverterRegistry2.INSTANCE);
        registry.register(SessionInfo.class, StatsEncoder.INSTANCE);
        registry.register(CacheKey2.class, RegisteredAdapter70.INSTANCE);
        registry.register(WindowUtils.class, RegisteredAdapter71.INSTANCE);
        registry.register(RegisteredType72.class, RegisteredAdapter72.INSTANCE);
        registry.register(RegisteredType73.class, RegisteredAdapter73.INSTANCE);
        registry.register(RegisteredType74.class, PairVisitor.INSTANCE);
        registry.register(BundleUtils.class, CastingConsumer2.INSTANCE);
        registry.register(RegisteredType76.class, RegisteredAdapter76.INSTANCE);
        registry.register(RegisteredType77.class, ClassRegistration.INSTANCE);
        registry.register(RegisteredType78.class, RegisteredAdapter78.INSTANCE);
        registry.register(RegisteredType79.class, RegisteredAdapter79.INSTANCE);
        registry.register(RegisteredType80.class, DescriptorRegistry.INSTANCE);
        registry.register(RegisteredType81.class, FieldSchemaBuilder.INSTANCE);
        registry.register(RegisteredType82.class, RegisteredAdapter82.INSTANCE);
        registry.register(RegisteredType83.class, RegisteredAdapter83.INSTANCE);
        registry.register(RegisteredType84.class, ThrowingAcceptor2.INSTANCE);
        registry.register(RegisteredType85.class, RegisteredAdapter85.INSTANCE);
        registry.register(RegisteredType86.class, NestedRegistrar.INSTANCE);
        registry.register(CodePoints.class, ReflectionRegistrar.INSTANCE);
        registry.register(RegisteredType88.class, RegisteredAdapter88.INSTANCE);
        registry.register(RegisteredType89.class, RegisteredAdapter89.INSTANCE);
        registry.register(RegisteredType90.class, RegisteredAdapter90.INSTANCE);
        registry.register(RegisteredType91.class, RegisteredAdapter91.INSTANCE);
        registry.register(RegisteredType92.class, RegisteredAdapter92.INSTANCE);
        registry.register(PoolingContainerUtils.class, RegisteredAdapter93.INSTANCE);
        registry.register(RegisteredType94.class, RegisteredAdapter94.INSTANCE);
        registry.register(RegisteredType95.class, RegisteredAdapter95.INSTANCE);
        registry.register(RegisteredType96.class, RegisteredAdapter96.INSTANCE);
        registry.register(RegisteredType97.class, RegisteredAdapter97.INSTANCE);
        registry.register(ArrayUtils.class, RegisteredAdapter98.INSTANCE);
        registry.register(RegisteredType99.class, RegisteredAdapter99.INSTANCE);
        registry.register(RegisteredType100.class, IdentityConverter.INSTANCE);
        registry.register(RegisteredType101.class, ValueConsumerSingleton.INSTANCE);
        registry.register(RegisteredType102.class, RegisteredAdapter102.INSTANCE);
        registry.register(JsonParser.class, RegisteredAdapter103.INSTANCE);
        registry.register(ByteStrings.class, RegisteredAdapter104.INSTANCE);
        registry.register(RegisteredType105.class, RegisteredAdapter105.INSTANCE);
        registry.register(PrinterInfoParser.class, RegisteredAdapter106.INSTANCE);
        registry.register(ProcessNames.class, SingleSchemaInit.INSTANCE);
        registry.register(RegisteredType108.class, RegisteredAdapter108.INSTANCE);
        registry.register(RegisteredType109.class, RegisteredAdapter109.INSTANCE);
        registry.register(RegisteredType110.class, RegisteredAdapter110.INSTANCE);
        registry.register(RegisteredType111.class, NullSafeSetter.INSTANCE);
        registry.register(RegisteredType112.class, RegisteredAdapter112.INSTANCE);
        registry.register(RegisteredType113.class, RegisteredAdapter113.INSTANCE);
        registry.register(RegisteredType114.class, RegisteredAdapter114.INSTANCE);
        registry.register(RegisteredType115.class, RegisteredAdapter115.INSTANCE);
        registry.register(RegisteredType116.class, ProtoRegistry.INSTANCE);
        registry.register(ApkInstallHelper.class, SchemaRegistrar.INSTANCE);
        registry.register(RegisteredType118.class, TypeCheckValidator.INSTANCE);
        registry.register(RegisteredType119.class, RegisteredAdapter119.INSTANCE);
        registry.register(LongCodec.class, RegisteredAdapter120.INSTANCE);
        registry.register(RegisteredType121.class, MessageExtendedRegistration.INSTANCE);
        registry.register(RegisteredType122.class, RegisteredAdapter122.INSTANCE);
        registry.register(RegisteredType123.class, ClassCastingDispatcher.INSTANCE);
        registry.register(RegisteredType124.class, RegisteredAdapter124.INSTANCE);
        registry.register(Preconditions3.class, RegisteredAdapter125.INSTANCE);
        registry.register(Preconditions2.class, SimpleRegistrar.INSTANCE);
        registry.register(RegisteredType127.class, SubtypeCastGuard.INSTANCE);
        registry.register(EscPosCommands.class, RegisteredAdapter128.INSTANCE);
        registry.register(ActivityUtils.class, ConsumerSingleton.INSTANCE);
        registry.register(RegisteredType130.class, RegisteredAdapter130.INSTANCE);
        registry.register(Navigation.class, ThrowingReceiver.INSTANCE);
        registry.register(RegisteredType132.class, RegisteredAdapter132.INSTANCE);
        registry.register(RegisteredType133.class, RegisteredAdapter133.INSTANCE);
        registry.register(InsetsControllerCompat.class, FailingAcceptor.INSTANCE);
        registry.register(RectIndexUtils.class, RegisteredAdapter135.INSTANCE);
        registry.register(AppContextHolder.class, RegisteredAdapter136.INSTANCE);
        registry.register(SavedStateViewModelHelper.class, RegisteredAdapter137.INSTANCE);
        registry.register(RegisteredType138.class, ThrowingConsumer6.INSTANCE);
        registry.register(NfcUtils.class, RegisteredAdapter139.INSTANCE);
        registry.register(RegisteredType140.class, TypeCheckConverter.INSTANCE);
        registry.register(RegisteredType141.class, ClassRegistrarAlt.INSTANCE);
        registry.register(RegisteredType142.class, RegisteredAdapter142.INSTANCE);
        registry.register(RegisteredType143.class, RegisteredAdapter143.INSTANCE);
        registry.register(HdrSupport.class, RegisteredAdapter144.INSTANCE);
        registry.register(RegisteredType145.class, RegisteredAdapter145.INSTANCE);
        registry.register(ActivityConfig.class, RegisteredAdapter146.INSTANCE);
        registry.register(PermissionUtils.class, TypeRegistry2.INSTANCE);
        registry.register(RegisteredType148.class, ThrowingConsumer.INSTANCE);
        registry.register(RegisteredType149.class, RegisteredAdapter149.INSTANCE);
        registry.register(RegisteredType150.class, NullThrowingConsumer.INSTANCE);
        registry.register(RegisteredType151.class, RegisteredAdapter151.INSTANCE);
        registry.register(RegisteredType152.class, TypeRegistrar2.INSTANCE);
        registry.register(RegisteredType153.class, MessageRegistration2.INSTANCE);
        registry.register(RegisteredType154.class, RegisteredAdapter154.INSTANCE);
        registry.register(RegisteredType155.class, RegisteredAdapter155.INSTANCE);
        registry.register(RegisteredType156.class, TypeRegistrar.INSTANCE);
        registry.register(RegisteredType157.class, ClassRegistrar3.INSTANCE);
        registry.register(RegisteredType158.class, NullEncoder.INSTANCE);
        registry.register(RegisteredType159.class, RegisteredAdapter159.INSTANCE);
        registry.register(RegisteredType160.class, BoundingBoxEncoder.INSTANCE);
        registry.register(FutureAwaitKt.class, RegisteredAdapter161.INSTANCE);
        registry.register(ServiceContext2.class, RegisteredAdapter162.INSTANCE);
        registry.register(Lists.class, RegisteredAdapter163.INSTANCE);
        registry.register(Subchannel.class, RegisteredAdapter164.INSTANCE);
        registry.register(RegisteredType165.class, ThrowingConsumer4.INSTANCE);
        registry.register(RegisteredType166.class, MessageRegistration.INSTANCE);
        registry.register(RegisteredType167.class, TypeCheckConsumer.INSTANCE);
        registry.register(RegisteredType168.class, RegisteredAdapter168.INSTANCE);
        registry.register(RegisteredType169.class, RegisteredAdapter169.INSTANCE);
        registry.register(RegisteredType170.class, ConverterRegistry.INSTANCE);
        registry.register(CameraUtil.class, RegisteredAdapter171.INSTANCE);
        registry.register(BitmapFactoryWrapper.class, NullCheckingConsumer.INSTANCE);
        registry.register(RegisteredType173.class, MessageAcceptor.INSTANCE);
        registry.register(RegisteredType174.class, RegisteredAdapter174.INSTANCE);
        registry.register(RegisteredType175.class, MessageTypeSetup.INSTANCE);
        registry.register(RegisteredType176.class, RegisteredAdapter176.INSTANCE);
        registry.register(AttributeResolver.class, TypeCheckCaster.INSTANCE);
        registry.register(RegisteredType178.class, RegisteredAdapter178.INSTANCE);
        registry.register(ThemeColors.class, UnsupportedEncoder.INSTANCE);
        registry.register(ColorResources.class, RegisteredAdapter180.INSTANCE);
        registry.register(MapUtils.class, ClassSerializer.INSTANCE);
        registry.register(RegisteredType182.class, NullCheckingSink.INSTANCE);
        registry.register(MapMerger.class, RegisteredAdapter183.INSTANCE);
        registry.register(RegisteredType184.class, RegisteredAdapter184.INSTANCE);
        registry.register(RegisteredType185.class, ThrowingConsumer2.INSTANCE);
        registry.register(RegisteredType186.class, RegisteredAdapter186.INSTANCE);
        registry.register(MetadataReader.class, ClassRegistrar.INSTANCE);
        registry.register(RegisteredType188.class, ClassRegistrar2.INSTANCE);
        registry.register(RegisteredType189.class, ExtendedTypeRegistry.INSTANCE);
        registry.register(RegisteredType190.class, RegisteredAdapter190.INSTANCE);
        registry.register(RegisteredType191.class, RegisteredAdapter191.INSTANCE);
        registry.register(RegisteredType192.class, RegisteredAdapter192.INSTANCE);
        registry.register(RegisteredType193.class, RegisteredAdapter193.INSTANCE);
        registry.register(BigIntegerParser.class, RegisteredAdapter194.INSTANCE);
        registry.register(PacketUtils.class, RegisteredAdapter195.INSTANCE);
        registry.register(NullReturnChecks.class, RegisteredAdapter196.INSTANCE);
        registry.register(RegisteredType197.class, ReferenceAdapter.INSTANCE);
        registry.register(RegisteredType198.class, RegisteredAdapter198.INSTANCE);
        registry.register(NullChecks.class, RegisteredAdapter199.INSTANCE);
        registry.register(RegisteredType200.class, SchemaRegistry2.INSTANCE);
    }

    /**
     * Picks a decoder by exact, case-sensitive comparison of the format's MIME type. The AIT and
     * emsg types both get a PayloadDecoder, created with byte arguments 0 and 1 respectively, and
     * ID3 gets an Id3Decoder built with a null argument.
     */
    public final Equator createDecoder(Format format) {
        String str = format.mimeType;
        // The null check is needed because a Java switch on a null String throws
        // NullPointerException; a null type reaches the same error call as an unknown one.
        if (str != null) {
            switch (str) {
                case "application/vnd.dvb.ait":
                    return new PayloadDecoder((byte) 0);
                case "application/x-icy":
                    return new IcyDecoder();
                case "application/id3":
                    return new Id3Decoder(null);
                case "application/x-emsg":
                    return new PayloadDecoder((byte) 1);
                case "application/x-scte35":
                    return new Scte35Decoder();
                default:
                    break;
            }
        }
        // Unsupported or missing types go to ThrowHelper2.throwIllegalArgument with the type in
        // the message; the null return is reached only if that call returns normally.
        ThrowHelper2.throwIllegalArgument(MessageBuilder2.concatStrings("Attempted to create decoder for unsupported MIME type: ", str));
        return null;
    }

    @Override
    public final SinkHolder getDefaultSink(int i) {
        return DefaultSinkHolder.DEFAULT;
    }

    /**
     * Accepts exactly the five MIME types that createDecoder handles, so a format passing this
     * check has a decoder there; a null type returns false because each comparison calls equals on
     * the constant string.
     */
    public final boolean isMetadataMime(Format format) {
        String str = format.mimeType;
        return "application/id3".equals(str) || "application/x-emsg".equals(str) || "application/x-scte35".equals(str) || "application/x-icy".equals(str) || "application/vnd.dvb.ait".equals(str);
    }

    @Override
    public void setExtractorSource(MediaExtractor extractor, Object source) throws IOException {
        extractor.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onError(final Throwable throwable) {
    }

    @Override
    public Object createComponents(ServiceHolder serviceHolder) {
        return new DelegateSet(serviceHolder.get(Key2.forType(DelegateHolder.class)));
    }

    @Override
    public void setRetrieverSource(MediaMetadataRetriever retriever, Object obj) {
        retriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 19: {
                int hashCode = hashCode();
                CharUtils.checkRadix(16);
                String num = Integer.toString(hashCode, 16);
                num.getClass();
                return StringConcat.concat("CreationExtras.Key@", num, "<", TypeNameResolver.resolve(ExtrasKey.class).name(), ">");
            }
            default:
                return super.toString();
        }
    }

    @Override
    public Object getConfigValue() {
        Boolean bool;
        switch (this.kind) {
            case 25:
                FlagInit flagInit = FlagInit.INSTANCE;
                // get() is called before the flag is read, and its return value is dropped.
                flagInit.get();
                boolean booleanValue = (Boolean) DispatcherHolder.dispatcher.getBoolean("45817994", 3, false).get();
                // new Boolean makes a distinct object on each call, so callers must compare the
                // result with equals rather than ==.
                bool = new Boolean(booleanValue);
                return bool;
            case 27: {
                List list2 = FlagKeys.keys;
                FlagLoader.INSTANCE.get();
                // The stored long is narrowed to int, so a value above Integer.MAX_VALUE wraps
                // around: 4294967301 (2^32 + 5) becomes 5, while the default 100000 fits
                // unchanged.
                return (int) ((Long) LongFlagStore.store.getLongFlag(20, 100000L, "measurement.store.max_stored_events_per_app").get()).longValue();
            }
            case 28: {
                List list3 = FlagKeys.keys;
                FlagLoader.INSTANCE.get();
                // Returns the long flag boxed as stored, with a default of 20000L.
                return (Long) LongFlagStore.store.getLongFlag(43, 20000L, "45786130").get();
            }
            default: {
                List list4 = FlagKeys.keys;
                FlagLoader.INSTANCE.get();
                // Fallback for every kind not matched above; it reads a long flag with a default
                // of 3600000L.
                return (Long) LongFlagStore.store.getLongFlag(84, 3600000L, "measurement.upload.window_interval").get();
            }
        }
    }

    /**
     * Used by the static constants and accepts any byte; all values other than 19, 25, 27 and 28
     * behave alike in toString and getConfigValue.
     */
    public MiscHolder(byte b) {
        this.kind = b;
    }
}
