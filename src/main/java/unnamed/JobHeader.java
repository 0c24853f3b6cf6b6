package unnamed;

public class JobHeader {
}
