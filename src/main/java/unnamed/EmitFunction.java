package unnamed;

/*
 * Function reference to emit: f forwards the value and continuation to the receiver's emit.
 */
public final class EmitFunction extends m12 implements e12 {

	/**
	 * Arity 3 counts the receiver plus emit's two parameters.
	 */
	public static final EmitFunction INSTANCE = new EmitFunction(3, ot1.class, "emit", "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);

	@Override
	public final Object f(Object obj, Object obj2, Object obj3) {
		// The casts throw if obj is not an ot1 or obj3 is not an mo0.
		return ((ot1) obj).h(obj2, (mo0) obj3);
	}

	public EmitFunction(int arity, Class owner, String name, String signature, int flags) {
		super(arity, owner, name, signature, flags);
	}
}
