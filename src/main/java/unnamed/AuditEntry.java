package unnamed;

public class AuditEntry {
}
