package unnamed;

public class JobLine {
}
