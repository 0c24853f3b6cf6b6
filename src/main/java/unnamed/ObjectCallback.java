package unnamed;

public interface ObjectCallback {

    void accept2(Object p0);
}
