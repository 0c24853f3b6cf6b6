package unnamed;

public class AppParam {
}
