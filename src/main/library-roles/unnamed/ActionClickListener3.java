// Members of unnamed.ActionClickListener3 whose parameter types (ListenerHost, ListenerSource, ListenerTarget) no file holds and that nothing constructs (the same ListenerHost role of TaggedHolder was judged a library copy); kept as written, not built.
// from constructor (ListenerHost): code 1
    public ActionClickListener3(ListenerHost host) {
        this.actionCode = 1;
    }
// from constructor (ListenerHost, String): code 0
    public ActionClickListener3(ListenerHost host, String text) {
        this.actionCode = 0;
    }
// from constructor (ListenerSource, int, byte): the given code
    public ActionClickListener3(ListenerSource source, int position, byte code) {
        this.actionCode = code;
    }
// from constructor (ListenerTarget, int, int): code 6
    public ActionClickListener3(ListenerTarget target, int position, int count) {
        this.actionCode = 6;
    }
