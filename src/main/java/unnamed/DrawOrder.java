/*
 * Pairs an order and an index and sorts by order first, then by index; for example {order=1,
 * index=5} sorts before {order=2, index=0} because 1 - 2 is negative.
 */
package unnamed;

public final class DrawOrder implements Comparable
{
    public int order;
    public int index;
    
    @Override
    public final int compareTo(final Object o) {
        final DrawOrder o2 = (DrawOrder)o;
        if (this.order != o2.order) {
            return this.order - o2.order;
        }
        return this.index - o2.index;
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Order{order=");
        sb.append(this.order);
        sb.append(", index=");
        sb.append(this.index);
        sb.append('}');
        return sb.toString();
    }
}
