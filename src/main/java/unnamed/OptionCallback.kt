/*
 * Acts as a dependency-injection container, and also as a URI builder, a serializer builder, a PDF
 * downloader, a login-reply callback and a close-handler registry, keeping all state in seven
 * untyped fields. Each method casts those fields to the type its own role needs, so a method only
 * works on an instance that the matching constructor or setters prepared. In the container role,
 * construction gathers component definitions, drops later duplicates of a CoroutineDispatcher
 * qualifier and checks for cycles. It then wraps each definition in a lazy provider, indexes the
 * providers by interface, validates dependencies, and runs attach tasks after releasing the lock.
 * markInitialized later publishes the eager flag once and instantiates eager components.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.util.SparseArray

import com.google.firebase.components.ComponentRegistrar

import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import za.co.melsania.genesissystems.views.AuthActivity

/**
 * The override methods below implement these two interfaces; the lookups read the maps built in
 * the first constructor.
 */
class OptionCallback :
    ComponentLookup,
    CloseErrorListener {

    /**
     * Container role: map from each ComponentDefinition to its LazyValue. Elsewhere it holds the
     * scheme string, an unmodifiable set, a ServerReply, a BeanInfo or the event-type-to-handlers
     * map used by bindHandlers.
     */
    @JvmField
    var providers: Any? = null
    /**
     * Container role: map from provided interface to provider. Elsewhere it holds the
     * class-to-handlers cache, the byte-array chunks, a SerializerConfig, a HeaderBag, an
     * AccountInfo or an unmodifiable set copy.
     */
    @JvmField
    var values: Any? = null
    /**
     * Container role: map from set-dependency type to LazyProviderSet. Elsewhere it holds the
     * PropertyWriter list or LoginDetails.
     */
    @JvmField
    var lazyProviders: Any? = null
    /**
     * Container role: names of CoroutineDispatcher qualifiers already taken. Elsewhere it holds
     * the filtered property array, the PDF file name or a login string.
     */
    @JvmField
    var pendingNames: Any? = null
    /**
     * Container role: the ComponentEventBus. Elsewhere it holds the RequestBuilder whose target
     * supplies the cache directory, the userInfo checked by buildUri, or a string.
     */
    @JvmField
    var holder: Any? = null
    /**
     * Container role: an AtomicReference holding the eager-init flag, null until markInitialized
     * runs. Elsewhere it holds the ReentrantReadWriteLock, the host, the any-getter handler or the
     * HTTP client.
     */
    @JvmField
    var state: Any? = null
    /**
     * Container role: the RegistrarProcessor. Elsewhere it holds the AuthActivity, the
     * PdfCacheOptions, or the port that buildUri requires a host for.
     */
    @JvmField
    var owner: Any? = null

    constructor(
        executor: Executor,
        list: ArrayList<*>,
        list1: ArrayList<*>,
        oi: RegistrarProcessor
    ) {
        providers = HashMap<Any?, Any?>()
        values = HashMap<Any?, Any?>()
        lazyProviders = HashMap<Any?, Any?>()
        pendingNames = HashSet<Any?>()
        state = AtomicReference<Boolean?>()

        // The bus is registered as a component, so its subscriber and publisher interfaces resolve
        // through the same lookups as any other component.
        val wh = ComponentEventBus(executor)
        holder = wh
        owner = oi

        val list2 = ArrayList<Any?>()
        list2.add(
            ComponentDefinition.of(
                wh,
                ComponentEventBus::class.java,
                EventSubscriber::class.java,
                EventPublisher::class.java
            )
        )
        // Registers the container itself, so components can depend on OptionCallback.
        list2.add(
            ComponentDefinition.of(
                this,
                OptionCallback::class.java
            )
        )

        // Null entries in the definition list are skipped, not rejected.
        for (wh2 in list1) {
            val wh20 = wh2 as ComponentDefinition?
            if (wh20 != null) {
                list2.add(wh20)
            }
        }

        // Copied so that processed registrars can be removed through the iterator without touching
        // the caller's list.
        val list3 = ArrayList<Any?>()
        for (sh in list) {
            list3.add(sh)
        }

        val list4 = ArrayList<Any?>()
        // Registration, indexing and validation run under the instance lock, which the
        // synchronized lookup methods also take.
        synchronized(this@OptionCallback) {
            val iterator = list3.iterator()
            while (iterator.hasNext()) {
                val sh2 = iterator.next() as ValueProvider
                try {
                    // A provider that yields null stays in the local copy and adds nothing; an
                    // InvalidRegistrarError is logged and skipped, while any other exception ends
                    // construction.
                    val registrar = sh2.get() as ComponentRegistrar?
                    if (registrar != null) {
                        list2.addAll((owner as RegistrarProcessor).processRegistrar(registrar))
                        iterator.remove()
                    }
                } catch (e: InvalidRegistrarError) {
                    iterator.remove()
                    Log.w(
                        "ComponentDiscovery",
                        "Invalid component registrar.",
                        e
                    )
                }
            }

            // Only the first component offering a given CoroutineDispatcher qualifier is kept.
            val iterator1 = list2.iterator()
            while (iterator1.hasNext()) {
                val wh3 = iterator1.next() as ComponentDefinition
                // Interfaces are matched by their toString text. When a second definition offers a
                // qualifier string already recorded, that definition is removed and the break
                // skips its remaining interfaces.
                val array = wh3.providedInterfaces.toTypedArray()
                for (obj in array) {
                    if (obj.toString().contains("kotlinx.coroutines.CoroutineDispatcher")) {
                        if ((pendingNames as HashSet<Any?>).contains(obj.toString())) {
                            iterator1.remove()
                            break
                        }
                        (pendingNames as HashSet<Any?>).add(obj.toString())
                    }
                }
            }

            // A fresh container has no providers yet, so only the new definitions are checked for
            // cycles; otherwise the existing definitions are checked together with the new ones.
            if ((providers as HashMap<*, *>).isEmpty()) {
                CycleChecker.detect(list2)
            } else {
                val list5 = ArrayList<Any?>((providers as HashMap<*, *>).keys)
                list5.addAll(list2)
                CycleChecker.detect(list5)
            }

            for (wh4 in list2) {
                val wh5 = wh4 as ComponentDefinition
                // LazyValue defers creating the instance until its first get call.
                val ut = LazyValue(ComponentInstantiation(this@OptionCallback, wh5, 0.toByte()))
                (providers as HashMap<Any?, Any?>)[wh5] = ut
            }
            // Attach tasks are only collected here and are run by the loop below, after the lock
            // is released.
            list4.addAll(collectNewRegistrations(list2))
            list4.addAll(collectDeferredRegistrations())
            // Runs after both index passes so that types provided by the new definitions already
            // count as satisfied.
            validateDependencies()
        }

        for (obj2 in list4) {
            (obj2 as Runnable).run()
        }

        // Stays null unless markInitialized has stored a flag; when a flag is present, eager
        // components are created at once.
        val b = (state as AtomicReference<*>).get() as Boolean?
        if (b != null) {
            instantiateEagerComponents(providers as HashMap<*, *>, b)
        }
    }

    constructor(
        set: Set<*>?,
        s: String?,
        s2: String?
    ) {
        // A null set becomes the empty set; any other set is wrapped read-only, and values gets a
        // separate read-only copy.
        val set2: Set<*> = if (set == null) {
            Collections.EMPTY_SET
        } else {
            Collections.unmodifiableSet<Any?>(set)
        }
        providers = set2

        val map: Map<*, *> = Collections.EMPTY_MAP
        lazyProviders = map

        pendingNames = s
        holder = s2
        state = SignInDefaults.DEFAULT

        val hashSet = HashSet<Any?>(set2)
        val iterator = map.values.iterator()
        if (iterator.hasNext()) {
            throw SharedHelpers.unexpectedElement(iterator)
        }

        values = Collections.unmodifiableSet(hashSet)
    }

    constructor() {
        values = ""
    }

    /**
     * Sets no fields, so every field starts as null.
     */
    constructor(i: Int) {}

    fun setScheme(c: String) {
        // An empty scheme and a bad first character both report the same message; on failure
        // providers keeps its previous value.
        if (c.isEmpty()) {
            UriErrors.invalid("Scheme must start with an alphabetic char")
            return
        }
        if (!ParsedUri.SCHEME_START_CHARS.get(c[0].code)) {
            UriErrors.invalid("Scheme must start with an alphabetic char")
            return
        }

        var i = 0
        // Index 0 is checked again against SCHEME_CHARS, and the reported index is that of the
        // first rejected character.
        while (i < c.length) {
            val charAt = c[i]
            if (!ParsedUri.SCHEME_CHARS.get(charAt.code)) {
                UriErrors.invalid(IndexMessages.withIndex(i, "Invalid character in scheme at index "))
                return
            }
            i++
        }
        providers = c
    }

    /**
     * Handlers for a class are indexed once. Later binds of the same class reuse the cached array
     * and only attach the new closeable.
     */
    fun bindHandlers(closeable: AutoCloseable, xss: Array<CloseHandler>) {
        val c = providers as HashMap<Any?, Any?>
        val writeLock = (state as ReentrantReadWriteLock).writeLock()
        try {
            writeLock.lock()
            // findHandlers takes the read lock while this thread holds the write lock, which
            // ReentrantReadWriteLock allows.
            val handlers = findHandlers(closeable)
            if (handlers == null) {
                for (xs in xss) {
                    xs.attach(closeable)
                    for (c2 in (xs.descriptor.details as HandlerDetails).eventTypes) {
                        // Each event type gets its own list, created with capacity 8 on first use;
                        // a handler listing several types is added to each of their lists.
                        var list = c[c2] as ArrayList<Any?>?
                        if (list == null) {
                            list = ArrayList<Any?>(8)
                            c[c2] = list
                        }
                        list.add(xs)
                    }
                }
                (values as HashMap<Any?, Any?>)[closeable.javaClass] = xss
            } else {
                for (xs2 in handlers) {
                    xs2.attach(closeable)
                }
            }
        } finally {
            writeLock.unlock()
        }
    }

    @kotlin.jvm.Synchronized
    override fun getLazyProvider(wi: QualifiedType): ValueProvider {
        // A set type that was never indexed yields the shared EMPTY_PROVIDER instead of null.
        val au = (lazyProviders as HashMap<*, *>)[wi] as LazyProviderSet?
        return au ?: EMPTY_PROVIDER
    }

    override fun getComponentProvider(wi: QualifiedType): OptionalValueProvider {
        // There are three cases: a missing interface gets a new empty OptionalValueProvider, an
        // existing OptionalValueProvider is returned as it is, and any other provider is wrapped
        // with a null handler.
        val byte = getProvider(wi)
        return if (byte == null) {
            OptionalValueProvider(OptionalValueProvider.NO_OP_HANDLER, OptionalValueProvider.EMPTY_DELEGATE)
        } else if (byte is OptionalValueProvider) {
            byte
        } else {
            OptionalValueProvider(null, byte)
        }
    }

    @kotlin.jvm.Synchronized
    override fun getProvider(wi: QualifiedType): ValueProvider? {
        NullChecks.checkNotNullArg("Null interface requested.", wi)
        return (values as HashMap<*, *>)[wi] as ValueProvider?
    }

    fun appendChunk(bs: ByteArray?) {
        // Every append copies the whole array into a new one that is one element longer.
        values = append(values as Array<ByteArray?>, bs)
    }

    /**
     * Returns null only when there are no properties, no any-getter and owner is null.
     */
    fun buildProperties(): ObjectSerializer? {
        // The any-getter is made accessible only when CAN_OVERRIDE_ACCESS_MODIFIERS is enabled,
        // and OVERRIDE_PUBLIC_ACCESS_MODIFIERS decides whether public members are included.
        val anyGetter = state as AnyGetterHandler?
        if (anyGetter != null && (values as SerializerConfig).isEnabled(MapperOption.CAN_OVERRIDE_ACCESS_MODIFIERS)) {
            anyGetter.makeAccessible((values as SerializerConfig).isEnabled(MapperOption.OVERRIDE_PUBLIC_ACCESS_MODIFIERS))
        }
        val list = lazyProviders as List<*>?
        val pws: Array<PropertyWriter>
        // Writers are copied into an array, and each one is prepared for access under the same
        // flag as the any-getter.
        if (list != null && !list.isEmpty()) {
            val c = lazyProviders as List<PropertyWriter>
            pws = c.toTypedArray()
            if ((values as SerializerConfig).isEnabled(MapperOption.CAN_OVERRIDE_ACCESS_MODIFIERS)) {
                for (pw in pws) {
                    pw.prepareAccess(values as SerializerConfig)
                }
            }
        } else {
            if (owner == null && anyGetter == null) {
                return null
            }
            // No properties but an owner or an any-getter present: the serializer gets the shared
            // empty array.
            pws = EMPTY_PROPERTIES
        }
        // The filtered array must be null or as long as the property list; for example, 3
        // properties with 2 filtered writers throws, and the message gives the property count
        // first.
        val filtered = pendingNames as Array<PropertyWriter>?
        if (filtered != null && filtered.size != (lazyProviders as List<*>).size) {
            throw IllegalStateException(
                String.format(
                    "Mismatch between `properties` size (%d), `filteredProperties` (%s): should have as many (or `null` for latter)",
                    (lazyProviders as List<*>).size,
                    (pendingNames as Array<PropertyWriter>).size
                )
            )
        }
        return ObjectSerializer(
            (providers as BeanInfo).type as TypeRef,
            this,
            pws,
            pendingNames as Array<PropertyWriter>?
        )
    }

    fun buildUri(): ParsedUri {
        var flag = true
        // A scheme is always required. Without a host, both the port (owner) and the userInfo
        // (holder) must be null; for example, no host with a userInfo set fails the second check.
        StateChecks.check("Missing required scheme.", providers != null)
        val host = state as String?
        if (host == null) {
            StateChecks.check("Cannot set port without host.", owner == null)
            if (holder != null) {
                flag = false
            }
            StateChecks.check("Cannot set userInfo without host.", flag)
        }
        return ParsedUri(this)
    }

    suspend fun loadCachedPdf(s: String) {
        val options = owner as PdfCacheOptions
        // The cache directory and the file inside it both take the name stored in pendingNames.
        val dir = File(((holder as RequestBuilder).target as Context).cacheDir, "___pdf___cache___/${pendingNames as String}")
        // When keepCache is false, the directory is deleted first, so no cached file can be found
        // and the method goes on to download.
        if (!options.keepCache && dir.exists()) {
            FileTrees.delete(dir)
        }
        dir.mkdirs()

        val output = File(dir, pendingNames as String)
        if (options.useCache && output.exists()) {
            // An existing cached file is validated on the IO dispatcher; a valid file is delivered
            // at once, and an invalid one falls through to a new download.
            val isValid = withContext(Dispatchers.IO, FileCheckBlock(output, null, 2.toByte()))
            if (isValid as Boolean) {
                downloadFile(dir, output)
                return
            }
        }

        downloadWithRetry(s, dir, output)
    }

    override fun onResult(array: SparseArray<*>) {
        val map = providers as ServerReply
        var c = owner as AuthActivity
        // The stored reply is decoded with the activity's key and salt; the SparseArray argument
        // is not read.
        val array2 = ReplyParser.decode(
            map,
            c.responseKey,
            c.responseSalt
        )
        val d = ReplyParser.fieldAt(array2, 0)
        // Field 0 equal to "0", ignoring case, means success: the dialog closes and the login
        // completes with the stored fields. Any other value shows field 1 as the error.
        if (d.equals("0", ignoreCase = true)) {
            c = owner as AuthActivity
            c.infoDialog.dismiss()
            c.hideProgress()
            c = owner as AuthActivity
            c.completeLogin(
                values as AccountInfo?,
                lazyProviders as LoginDetails?,
                pendingNames as String?,
                holder as String?,
                state as String?,
                false
            )
            return
        }
        (owner as AuthActivity).alerts.showError(ReplyParser.fieldAt(array2, 1))
    }

    /**
     * Decodes the stored reply just as onResult does, so the outcome depends on that reply and not
     * on e.
     */
    override fun onError(e: Throwable) {
        val map = providers as ServerReply
        val activity = owner as AuthActivity
        val array = ReplyParser.decode(
            map,
            activity.responseKey,
            activity.responseSalt
        )
        if (ReplyParser.fieldAt(array, 0).equals("0", ignoreCase = true)) {
            activity.infoDialog.dismiss()
            activity.hideProgress()
            (owner as AuthActivity).completeLogin(
                values as AccountInfo?,
                lazyProviders as LoginDetails?,
                pendingNames as String?,
                holder as String?,
                state as String?,
                false
            )
            return
        }
        activity.alerts.showError(ReplyParser.fieldAt(array, 1))
    }

    suspend fun downloadFile(file: File, file2: File) {
        // Cache maintenance runs only when the cache is kept; the file is then handed over on the
        // Main dispatcher.
        if ((owner as PdfCacheOptions).keepCache) {
            CacheMaintenance.run("PdfDownloader", file, owner as PdfCacheOptions)
        }
        withContext(
            Dispatchers.Main,
            ResultDeliveryBlock(this, file2, null, 4.toByte())
        )
    }

    fun instantiateEagerComponents(
        hashMap: HashMap<*, *>,
        z: Boolean
    ) {
        for (entry in hashMap.entries) {
            val wh = entry.key as ComponentDefinition
            val byte = entry.value as ValueProvider
            val b = wh.instantiation
            // Instantiation mode 1 is always created here, mode 2 only when z is true, and any
            // other mode waits until first use.
            if (b == 1.toByte()) {
                byte.get()
            } else if (b == 2.toByte() && z) {
                byte.get()
            }
        }
        val wh2 = holder as ComponentEventBus
        // Pending events are taken and cleared under the bus's lock. A non-empty collection ends
        // in the exception built by SharedHelpers.unexpectedElement.
        val collection = synchronized(wh2) {
            val pending = wh2.pendingEvents
            if (pending != null) {
                wh2.pendingEvents = null
            }
            pending
        }
        if (collection != null) {
            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                throw SharedHelpers.unexpectedElement(iterator)
            }
        }
    }

    fun findHandlers(closeable: AutoCloseable): Array<CloseHandler>? {
        val readLock = (state as ReentrantReadWriteLock).readLock()
        try {
            readLock.lock()
            // Returns null when the class has never been bound.
            return (values as HashMap<*, *>)[closeable.javaClass] as Array<CloseHandler>?
        } finally {
            readLock.unlock()
        }
    }

    fun markInitialized(z: Boolean) {
        val obj = z
        val atomicReference = state as AtomicReference<Boolean?>
        var z2: Boolean
        do {
            // Only the first call sets the flag. Later calls fail the compare-and-set, see a
            // non-null value and return without effect, so the flag cannot change once set.
            z2 = atomicReference.compareAndSet(null, obj)
            if (z2) {
                var hashMap: HashMap<*, *>?
                synchronized(this@OptionCallback) {
                    // The provider map is copied under the lock, so that components are created
                    // outside it.
                    hashMap = HashMap<Any?, Any?>(providers as HashMap<Any?, Any?>)
                }
                instantiateEagerComponents(hashMap!!, z)
                return
            }
        } while (z2 || atomicReference.get() == null)
    }

    fun executeRequest(s: String): HttpResponse {
        val builder = RequestBuilder()
        builder.url(s)
        // Each header in the HeaderBag is added to the request; the call blocks until the response
        // arrives.
        for (entry in (values as HeaderBag).map.entries) {
            builder.header(entry.key as String, entry.value as String)
        }
        val client = state as HttpClientHandle
        val request = HttpRequest(builder)
        return HttpCall(client, request).execute()
    }

    fun validateDependencies() {
        val map = values as HashMap<Any?, Any?>
        val map1 = lazyProviders as HashMap<Any?, Any?>
        for (key in (providers as HashMap<*, *>).keys) {
            val wh = key as ComponentDefinition
            for (dependency in wh.dependencies) {
                val y = dependency as DependencySpec
                // Kind 2 marks a set dependency, and a missing set type gets an empty concurrent
                // LazyProviderSet so that later set members can attach to it.
                val isSet = y.kind == 2.toByte()
                val type = y.type
                if (isSet && !map1.containsKey(type)) {
                    val set = Collections.EMPTY_SET
                    val au = LazyProviderSet()
                    au.resolvedSet = null
                    au.providerSet = Collections.newSetFromMap(ConcurrentHashMap())
                    au.providerSet.addAll(set)
                    map1[type] = au
                    continue
                }
                // A type with no provider leads to one of three results: kind 1 throws, for
                // example "Unsatisfied dependency for component C: X"; kind 2 is skipped; any
                // other kind gets an empty OptionalValueProvider placeholder.
                if (!map.containsKey(type)) {
                    val b = y.kind
                    if (b == 1.toByte()) {
                        throw DependencyError("Unsatisfied dependency for component $wh: $type", 4.toByte())
                    }
                    if (b == 2.toByte()) {
                        continue
                    }
                    map[type] = OptionalValueProvider(OptionalValueProvider.NO_OP_HANDLER, OptionalValueProvider.EMPTY_DELEGATE)
                }
            }
        }
    }

    fun collectNewRegistrations(list: ArrayList<*>): ArrayList<Any?> {
        val map2 = values as HashMap<Any?, Any?>
        val list3 = ArrayList<Any?>()
        for (wh in list) {
            val wh5 = wh as ComponentDefinition
            // Set members are left to collectDeferredRegistrations.
            if (!wh5.isSetMember) {
                val byte = (providers as HashMap<*, *>)[wh5] as ValueProvider?
                for (wi in wh5.providedInterfaces) {
                    // The first provider of an interface is stored directly. An interface that is
                    // already mapped must map to an OptionalValueProvider, and the new provider is
                    // attached to it through a queued task.
                    if (!map2.containsKey(wi)) {
                        map2[wi] = byte
                        continue
                    }
                    val dz = map2[wi] as OptionalValueProvider
                    list3.add(ProviderAttachTask(dz, byte, 16.toByte()))
                }
            }
        }
        return list3
    }

    fun collectDeferredRegistrations(): ArrayList<Any?> {
        val map2 = lazyProviders as HashMap<Any?, Any?>
        val list = ArrayList<Any?>()
        val map = HashMap<Any?, MutableSet<Any?>>()
        // Scans every definition in providers and groups the set members' providers by interface.
        for (entry in (providers as HashMap<*, *>).entries) {
            val wh = entry.key as ComponentDefinition
            if (!wh.isSetMember) continue
            val byte = entry.value as ValueProvider
            for (wi in wh.providedInterfaces) {
                if (!map.containsKey(wi)) {
                    map[wi] = HashSet<Any?>()
                }
                map[wi]!!.add(byte)
            }
        }
        for (entry2 in map.entries) {
            // A type seen for the first time gets a new LazyProviderSet that is filled at once; an
            // existing set gets one attach task per provider.
            if (!map2.containsKey(entry2.key)) {
                val key = entry2.key as QualifiedType
                val value = entry2.value
                val au = LazyProviderSet()
                au.resolvedSet = null
                au.providerSet = Collections.newSetFromMap(ConcurrentHashMap())
                au.providerSet.addAll(value)
                map2[key] = au
                continue
            }
            val au = map2[entry2.key] as LazyProviderSet
            for (byte in entry2.value) {
                list.add(ProviderAttachTask(au, byte, 17.toByte()))
            }
        }
        return list
    }

    suspend fun downloadWithRetry(s: String, file: File, file2: File) {
        Log.d("PdfDownloader", "Retrying download for: $s")
        withContext(
            Dispatchers.Main,
            RetryStartBlock(this, null, 0.toByte())
        )
        var i = 0
        // At most two attempts are made. A message mentioning an invalid content type or an
        // invalid PDF fails at once with kind 0; any other IOException, including one with a null
        // message, waits 2000 ms and retries once, then fails with kind 1.
        while (i < 2) {
            try {
                withContext(
                    Dispatchers.IO,
                    DownloadBlock(
                        file2,
                        this,
                        s,
                        null,
                        0.toByte()
                    )
                )
                downloadFile(file, file2)
                return
            } catch (e: IOException) {
                val message = e.message
                if (message == null || (!TextSearch.contains(message, "Invalid content type", true) &&
                            !TextSearch.contains(message, "Downloaded file is not a valid PDF", true))
                ) {
                    i++
                    Log.e("PdfDownloader", "Attempt $i failed: $s", e)
                    if (i < 2) {
                        delay(2000L)
                    } else {
                        withContext(
                            Dispatchers.Main,
                            FailureBlock(this, e, null, 1.toByte())
                        )
                    }
                    continue
                }
                withContext(
                    Dispatchers.Main,
                    FailureBlock(this, e, null, 0.toByte())
                )
                return
            }
        }
    }

    fun setHost(s: String) {
        // A scope after '%' inside brackets is validated against SCOPE_CHARS; index 0 is '[', so
        // any '%' qualifies.
        if (s.startsWith("[") && s.endsWith("]")) {
            val indexOf = s.indexOf('%')
            if (indexOf > 0) {
                ParsedUri.validateComponent(
                    SharedHelpers.cut(1, indexOf, s),
                    "scope",
                    ParsedUri.SCOPE_CHARS,
                    null
                )
            }
        }
        val host: String
        val addressLength: Int
        if (s.startsWith("[") && s.endsWith("]")) {
            host = SharedHelpers.cut(1, 1, s)
            addressLength = 16
        } else {
            addressLength = 4
            host = s
        }
        val bytes = InetAddressParser.parseBytes(host, null)
        val address = if (bytes != null && bytes.size == addressLength) InetAddressParser.toAddress(null, bytes) else null
        if (address == null) {
            ParsedUri.validateComponent(
                s,
                "host",
                ParsedUri.HOST_CHARS,
                null
            )
        }
        // Stores the host as given, brackets included.
        state = s
    }

    companion object {
        @JvmField
        var defaultSchemeName: String? = null

        @JvmField
        val EMPTY_PROVIDER = EmptyMarker(0.toByte())

        @JvmField
        val EMPTY_PROPERTIES = emptyArray<PropertyWriter>()

        @JvmField
        val ALIGNMENTS = arrayOf("L", "C", "R")

        @JvmField
        val HTML_TAGS = arrayOf("font", "b", "u")

        @JvmStatic
        @kotlin.jvm.Throws(PdfDownloadError::class)
        fun checkPdfResponse(yu: HttpResponse) {
            // A failed status throws with the code. A missing Content-Type counts as empty and
            // passes; otherwise it must contain "application/pdf", ignoring case, so
            // "application/pdf; charset=binary" passes and "text/html" throws.
            if (!yu.isSuccessful) {
                throw PdfDownloadError("Failed to download PDF, HTTP Status: " + yu.code, null)
            }
            var string: String? = yu.headers.get("Content-Type")
            if (string == null) string = ""
            if (!string.isNullOrEmpty()) {
                if (!TextSearch.contains(string, "application/pdf", true)) {
                    throw PdfDownloadError(
                        TextConcat.join(
                            "Invalid content type received: ",
                            string,
                            ". Expected a PDF file."
                        )
                    )
                }
            }
        }

        @JvmStatic
        fun removeLast(bs: Array<ByteArray?>): Array<ByteArray?> {
            // An empty array is returned as it is, not copied; otherwise the result is one element
            // shorter, so 3 chunks become 2.
            if (bs.isEmpty()) return bs
            val sz = bs.size - 1
            val res = arrayOfNulls<ByteArray>(sz)
            System.arraycopy(bs, 0, res, 0, sz)
            return res
        }

        @JvmStatic
        fun append(bs: Array<ByteArray?>, bs2: ByteArray?): Array<ByteArray?> {
            // The result is one element longer and ends with bs2, even when bs2 is null; 2 chunks
            // become 3.
            val res = arrayOfNulls<ByteArray>(bs.size + 1)
            System.arraycopy(bs, 0, res, 0, bs.size)
            res[bs.size] = bs2
            return res
        }
    }
}
