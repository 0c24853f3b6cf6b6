package unnamed;

public interface ParamMap {
}
