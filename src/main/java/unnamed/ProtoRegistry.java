/*
 * Singleton acceptor whose class initialiser registers a ClassRegistry2 binding for Annotated,
 * built from a Factory and level 2. Its accept throws on every input.
 */
package unnamed;

public final class ProtoRegistry
 implements Acceptor2 {

 public static final ProtoRegistry INSTANCE = new ProtoRegistry();

 static {
  Class<Annotated> t = Annotated.class;

  ClassRegistry2 h = ClassRegistry2.bind(
   t,
   new Factory(1)
  );

  ClassRegistry2 w = ClassRegistry2.withLevel(h, 2);

  ClassRegistry2 r = ClassRegistry2.bind(
   Annotated.class,
   w
  );

  ClassRegistry2.register(r);
 }

 @Override
 public final void accept(Object target, Object info) {

  if (target == null) {
   Input i = (Input) info;
   throw null;
  }
  throw new ClassCastException();
 }
}
