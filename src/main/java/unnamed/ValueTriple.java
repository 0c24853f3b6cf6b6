package unnamed;

/**
 * Three values kept together: the AI task key that AgentDbHandler stores in its AITask table
 * (first = TASK, second = INTENT, third = REQUEST).
 */
public final class ValueTriple {
    public final Object first;
    public final Object second;
    public final Object third;

    public ValueTriple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
