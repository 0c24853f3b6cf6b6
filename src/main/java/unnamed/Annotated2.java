package unnamed;

/** The value type whose fields ClassRegistry's static block describes (ErrorAcceptor casts to it). */
public interface Annotated2 {
}
