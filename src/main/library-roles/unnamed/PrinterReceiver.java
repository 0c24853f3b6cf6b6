// Members of unnamed.PrinterReceiver that serve copied library internals (ExoPlayer's audio-becoming-noisy receiver); kept as written, not built.

// from onReceive, default
            default: {
                // This broadcast arrives when audio output is about to leave headphones or a
                // similar route. The release is posted to the dispatcher.
                if ("android.media.AUDIO_BECOMING_NOISY".equals(intent.getAction())) {
                    ((Dispatcher3) this.items).post(new ReleaseTask(this, (byte) 5));
                }
                break;
            }

// from constructor PrinterReceiver(ResourceHolder, Dispatcher3, PlayerBinding), kind 2
    /**
     * kind 2 keeps the dispatcher in items and the binding in manager. Only items is read in
     * onReceive.
     */
    public PrinterReceiver(ResourceHolder host, Dispatcher3 dispatcher, PlayerBinding binding) {
        this.kind = 2;
        this.owner = host;
        this.items = dispatcher;
        this.manager = binding;
    }

