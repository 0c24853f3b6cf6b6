/*
 * Java NIO file system over one share of an SMB session, using backslash as separator and a single
 * root path. Static helpers translate NIO OpenOption sets into SMB access flags, a numeric create
 * disposition and create options; deleteFile and newWatchService reach the share through the
 * session. close marks the system closed, unregisters it from its provider and closes the session.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.FileSystem;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.StandardOpenOption;
import java.nio.file.WatchService;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.nio.file.spi.FileSystemProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class SmbFileSystem extends FileSystem {
    public final SmbProvider provider;
    public final SmbSession connection;
    public final String shareName;
    /**
     * Volatile so isOpen sees a close made on any thread.
     */
    public volatile boolean open;
    /**
     * Built with two null arguments and returned for a lone backslash path.
     */
    public final SmbPath rootPath = new SmbPath(this, null, null);

    public SmbFileSystem(SmbProvider provider, SmbSession connection, String shareName) {
        this.provider = provider;
        this.connection = connection;
        this.shareName = shareName;
        open = true;
    }

    public static EnumSet<AccessFlag> toDesiredAccess(Set<? extends OpenOption> options) {
        final boolean read = options.contains(StandardOpenOption.READ);
        final boolean append = options.contains(StandardOpenOption.APPEND);
        // APPEND takes precedence: with both WRITE and APPEND only FILE_APPEND_DATA is requested,
        // and an empty set yields FILE_READ_DATA alone.
        final boolean write = !append && options.contains(StandardOpenOption.WRITE);
        if (options.contains(StandardOpenOption.DELETE_ON_CLOSE))
            throw new UnsupportedOperationFailure();

        final EnumSet<AccessFlag> result = EnumSet.noneOf(AccessFlag.class);
        if (append) {
            result.add(AccessFlag.FILE_APPEND_DATA);
        } else if (write) {
            result.add(AccessFlag.FILE_WRITE_DATA);
        }
        if (read || (!write && !append)) {
            result.add(AccessFlag.FILE_READ_DATA);
        }
        return result;
    }

    public static int toCreateDisposition(Set<? extends OpenOption> options) {
        // Checks run in precedence order, so {CREATE, WRITE, TRUNCATE_EXISTING} returns 6, and
        // CREATE_NEW wins over everything else.
        if (options.contains(StandardOpenOption.CREATE_NEW)) {
            return 3;
        } else if (options.contains(StandardOpenOption.WRITE) &&
                options.contains(StandardOpenOption.TRUNCATE_EXISTING)) {
            return 6;
        } else if (options.contains(StandardOpenOption.CREATE)) {
            return 4;
        } else {
            return 2;
        }
    }

    public static EnumSet<AccessOption> toCreateOptions(Set<? extends OpenOption> options) {
        if (!options.contains(StandardOpenOption.DSYNC) &&
                !options.contains(StandardOpenOption.SYNC)) {
            // Callers get null rather than an empty set when neither sync option is present.
            return null;
        }
        return EnumSet.of(AccessOption.FILE_WRITE_THROUGH);
    }



    @Override
    public Iterable<FileStore> getFileStores() {
        throw new UnsupportedOperationFailure();
    }


    @Override
    public PathMatcher getPathMatcher(String syntaxAndPattern) {
        throw new UnsupportedOperationFailure();
    }

    @Override
    public Iterable<Path> getRootDirectories() {
        return Collections.<Path>singletonList(rootPath);
    }

    @Override
    public String getSeparator() {
        return "\\";
    }

    @Override
    public UserPrincipalLookupService getUserPrincipalLookupService() {
        throw new UnsupportedOperationFailure();
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public SmbPath getPath(String first, String... more) {
        // Joins the extra parts with backslashes, skipping empty ones, so getPath("a", "", "b")
        // builds a\b and getPath("", "b") builds just b.
        if (more.length != 0) {
            StringBuilder sb = new StringBuilder(first);
            for (String path : more) {
                if (!path.isEmpty()) {
                    if (sb.length() > 0) sb.append('\\');
                    sb.append(path);
                }
            }
            first = sb.toString();
        }
        // The replacement needs four backslashes in source to yield one literal backslash, so a/b
        // becomes a\b.
        first = first.replaceAll("/", "\\\\");
        if (first.equals("\\")) {
            return this.rootPath;
        } else if (first.isEmpty()) {
            return SmbPath.create(this, null,
                        Collections.<String>emptyList());
        } else if (first.startsWith("\\")) {
            // absolute path
            first = first.substring(1);
            // A leading backslash gives an absolute path under rootPath; for \a\b the components
            // are [a, b].
            return SmbPath.create(this, this.rootPath,
                        new ArrayList<String>(Arrays.asList(first.split("\\\\"))));
        }
        // relative path
        return SmbPath.create(this, null,
                new ArrayList<String>(Arrays.asList(first.split("\\\\"))));
    }

    @Override
    public FileSystemProvider provider() {
        return provider;
    }

    @Override
    public void close() {
        // open is cleared before unregistering; if unregistering fails the session is still
        // closed, any failure there is attached as suppressed, and the first error is rethrown.
        try {
            open = false;
            provider.removeFileSystem(this);
        } catch (Throwable e) {
            try {
                connection.close();
            } catch (Throwable e1) {
                e.addSuppressed(e1);
            }
            throw e;
        }
        connection.close();
    }

    @Override
    public Set<String> supportedFileAttributeViews() {
        throw new UnsupportedOperationFailure();
    }

    public void deleteFile(SmbPath path) throws IOException {
        // Opens with DELETE access only, marks the file delete-pending through that handle, and
        // the try-with-resources block closes the handle afterwards.
        final EnumSet<AccessFlag> deleteAccess = EnumSet.of(AccessFlag.DELETE);
        try (SmbFileHandle fileHandle = connection.connectShare(shareName).openFile(
                path.toString(), deleteAccess, 0, null)) {
            final FileInfoRequest fileDispositionInformation = new FileInfoRequest();
            fileDispositionInformation.deletePending = true;
            fileHandle.share.setFileInformation(fileHandle.fileId, fileDispositionInformation);
        }
    }

    @Override
    public WatchService newWatchService() throws IOException {
        try {
            return new SmbWatchService(connection.connectShare(shareName), this);
        } catch (MalformedPacketException e) {
            throw new IOException("Can't connect share", e);
        }
    }
}
