package unnamed;

public class User {
}
