package unnamed;

public class Debtor {
}
