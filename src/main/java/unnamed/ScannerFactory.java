/*
 * Builds one ScannerClient per call from the given options, a task the resolver picks for those
 * options, an executor taken from the holder's provider, and the shared config. The logger's
 * library name depends on whether BarcodeMappings reports the module available.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ScannerFactory {
  public final ExecutorHolder executorProvider;
  public final ScannerConfig config;
  public final ScannerTaskProvider resolver;

  public ScannerFactory(ScannerTaskProvider resolver, ExecutorHolder executorProvider, ScannerConfig config) {
    this.resolver = resolver;
    this.executorProvider = executorProvider;
    this.config = config;
  }

  public final ScannerClient newScanner(ScannerOptions options) {
    return new ScannerClient(
        options,
        (ScannerTask) resolver.getTask(options),
        (Executor) executorProvider.provider.get(),
        LibraryLoggers.forLibrary(!BarcodeMappings.isModuleAvailable() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning"),
        config);
  }
}
