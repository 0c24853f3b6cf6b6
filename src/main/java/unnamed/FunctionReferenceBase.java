/*
 * Base for a reflective reference to a named function that compares, hashes and prints itself from
 * its name, signature, owner and receiver. Against another such reference, equality is checked
 * field by field. Against any other ReflectedFunction, it first fills the reflected cache with
 * itself and then lets the other object decide. toString reads the same cache.
 */
package unnamed;

public abstract class FunctionReferenceBase
extends CallableReferenceBase
implements CodeProvider, ReflectedFunction, MediaEventListener {
    public final byte kind;
    public final int flags;

    public FunctionReferenceBase(int kind, Object receiver, Class owner, String name, String signature, int options) {
        // Only bit 0 of options reaches the superclass, as a boolean: options 3 gives true,
        // options 2 gives false.
        super(receiver, owner, name, signature, (int)(options & 1) == 1);
        this.kind = (byte)kind;
        // Always 0, so the flags check in equals never tells two instances of this class apart.
        this.flags = 0;
    }

    @Override
    public final int getCode() {
        return this.kind;
    }

    public final boolean equals(Object object) {
        ReflectedFunction target;
        block3: {
            block4: {
                if (object == this) break block3;
                if (!(object instanceof FunctionReferenceBase)) break block4;
                FunctionReferenceBase functionReferenceBase = (FunctionReferenceBase)object;
                if (!this.name.equals((Object)functionReferenceBase.name) || !this.signature.equals(functionReferenceBase.signature) || this.flags != functionReferenceBase.flags || this.kind != functionReferenceBase.kind || !ObjectChecks.areEqual(this.receiver, functionReferenceBase.receiver) || !this.getOwner().equals(functionReferenceBase.getOwner())) return false;
                return true;
            }
            if (!(object instanceof ReflectedFunction)) return false;
            ReflectedFunction cached = this.reflected;
            if ((target = cached) == null) {
                this.computeReflected();
                // Caches this object itself after computeReflected, so later equals and toString
                // calls find a non-null cache and skip the computation.
                this.reflected = target = this;
            }
            if (object.equals(target)) return true;
            return false;
        }
        return true;
    }

    public final int hashCode() {
        this.getOwner();
        int hash = MessageBuilder2.mixHash(this.getOwner().hashCode() * 31, 31, this.name);
        return this.signature.hashCode() + hash;
    }

    public final String toString() {
        String string;
        Object object = this.reflected;
        Object target = object;
        if (object == null) {
            this.computeReflected();
            this.reflected = (ReflectedFunction)this;
            target = this;
        }
        if (target != this) return ((ReflectedFunction)target).toString();
        // For a name such as load, the text is built from "function ", the name and a note that
        // Kotlin reflection is not available; the name <init> is reported as a constructor
        // instead.
        if (!"<init>".equals(string = this.name)) return PrinterUtils.concat3("function ", string, " (Kotlin reflection is not available)");
        return "constructor (Kotlin reflection is not available)";
    }

    public FunctionReferenceBase(int kind, Class owner, String name, String signature, int options) {
        this(kind, Listener3.NO_RECEIVER, owner, name, signature, options);
    }
}
