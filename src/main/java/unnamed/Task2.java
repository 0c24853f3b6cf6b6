/*
 * Contract for a runnable, cancellable task with a priority and data class.
 */
package unnamed;

public interface Task2 {
  void run();

  void handle(LoadPriority priority, LoadCallback callback);

  void cancel();

  int getPriority();

  Class getDataClass();
}
