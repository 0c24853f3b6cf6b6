package unnamed;

public class JobFilter {
}
