/*
 * Describes a component: its name, the keys it is registered under, its dependency keys, a type
 * byte, an eager flag and the factory that builds it. create builds one whose factory is a
 * ConstantFactory holding the given object, with no dependencies or public interfaces.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentDescriptor {
    public final byte componentType;
    public final Set dependencies;
    public final boolean eager;
    public final ObjectFactory factory;
    public final Set interfaces;
    public final String name;
    public final Set publicInterfaces;

    public ComponentDescriptor(String str, Set set, Set set2, int i, int i2, ObjectFactory objectFactory, Set set3) {
        this.name = str;
        // The sets are wrapped in unmodifiable views, so changes can only come through the sets
        // passed in; create passes fresh copies.
        this.interfaces = Collections.unmodifiableSet(set);
        this.dependencies = Collections.unmodifiableSet(set2);
        this.componentType = (byte) i;
        // Any nonzero int makes the component eager; for example, 2 becomes true.
        this.eager = i2 != 0;
        this.factory = objectFactory;
        this.publicInterfaces = Collections.unmodifiableSet(set3);
    }

    public static ComponentBuilder builder(Key2 key2) {
        return new ComponentBuilder(key2);
    }

    public static ComponentBuilder builderFor(Class cls) {
        return new ComponentBuilder(cls);
    }

    public static ComponentDescriptor create(Object obj, Class cls, Class... clsArr) {
        HashSet hashSet = new HashSet();
        HashSet hashSet2 = new HashSet();
        HashSet hashSet3 = new HashSet();
        // The key set holds the primary class plus each extra interface. A null extra is passed to
        // checkNotNullArg with the message "Null interface".
        hashSet.add(Key2.forType(cls));
        for (Class cls2 : clsArr) {
            Preconditions4.checkNotNullArg("Null interface", cls2);
            hashSet.add(Key2.forType(cls2));
        }
        ConstantFactory constantFactory = new ConstantFactory(obj, (byte) 1);
        return new ComponentDescriptor(null, new HashSet(hashSet), new HashSet(hashSet2), 0, 0, constantFactory, hashSet3);
    }

    @Override
    public final String toString() {
        return "Component<" + Arrays.toString(this.interfaces.toArray()) + ">{" + this.componentType + ", type=" + (this.eager ? 1 : 0) + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }
}
