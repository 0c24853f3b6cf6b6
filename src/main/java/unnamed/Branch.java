package unnamed;

public class Branch {
}
