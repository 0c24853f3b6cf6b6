// Members of unnamed.DispatchRunnable2 that serve copied library internals (Glide active-resources reference queue, with ServiceHub's moved onEntryReleased); kept as written, not built.
// from run()
            case 2: {
                ServiceHub hub = (ServiceHub) target;
                // Runs until interrupted. remove() blocks until a reference is enqueued; on interrupt
                // the flag is restored and the loop ends.
                while (true) {
                    try {
                        ResourceReference reference = (ResourceReference) ((ReferenceQueue) hub.middle).remove();
                        hub.onEntryReleased(reference);
                    } catch (InterruptedException ignored) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
