/*
 * Writes class names as ids relative to the base type's package and expands such ids back before
 * normal resolution. With base com.x.Foo the prefix is com.x., so class com.x.sub.Bar becomes
 * .sub.Bar and typeFromId turns .sub.Bar back into com.x.sub.Bar. Names outside the package keep
 * their full form.
 */
package unnamed;

import java.util.Collection;

public final class PackageRelativeFormatter extends TypeNameResolverBase {
    public final String packageName;
    public final String packagePrefix;

    public PackageRelativeFormatter(ItemRequest baseType, TypeFactory typeFactory,
                                    Collection subtypes, AnnotationIntrospectorBase p) {
        super(baseType, typeFactory, subtypes, p);
        String full = baseType.rawClass.getName();
        int i1 = full.lastIndexOf('.');
        // A base class in the default package gets the prefix "." so no real class name matches it
        // and ids stay in full form.
        if (i1 < 0) {
            this.packageName = "";
            this.packagePrefix = ".";
            return;
        }
        this.packagePrefix = full.substring(0, i1+1);
        this.packageName = full.substring(0, i1);
    }

    @Override
    public final String idFromValue(Object oh) {
        // A null value throws NullPointerException on getClass.
        return idFromValueAndType(oh, oh.getClass());
    }

    @Override
    public final String idFromValueAndType(Object oh, Class baseType)
    {
        String n = TypeIdResolver.enumSafeClass(baseType).getName();
        final String prefix = packagePrefix;
        if (n.startsWith(prefix)) {
            // Keeps the dot before the relative part so typeFromId can tell relative ids from full
            // ones.
            return n.substring(prefix.length()-1);
        }
        return n;
    }

    @Override
    public final ItemRequest typeFromId(String id, BundleUtils2 ctxt) throws BoundValueAccessor {
        if (id.startsWith(".")) {
            StringBuilder sb = new StringBuilder(id.length() + packageName.length());
            String pkg = packageName;
            if (pkg.isEmpty()) { // would start with '.', skip
                sb.append(id, 1, id.length());
            } else {
                sb.append(pkg).append(id);
            }
            id = sb.toString();
        }
        return super.typeFromId(id, ctxt);
    }
}
