package unnamed;

public class TenderRecord {
}
