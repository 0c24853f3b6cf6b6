package unnamed;

public class Job {
}
