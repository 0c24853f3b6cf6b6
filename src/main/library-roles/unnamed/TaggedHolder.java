// Members of unnamed.TaggedHolder that serve copied library internals (the listener registry of the library copies unnamed.Callback / ChangeListener; nothing in the app constructs it); kept as written, not built.
// from the constructors (kind 18)
    public TaggedHolder(TaggedHolder list, Callback cb) {
        this.kind = 18;
        this.primary = cb;
        Objects.requireNonNull(list);
        this.secondary = list;
    }
