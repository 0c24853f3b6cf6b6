/*
 * Abstract source of an ItemRequest; hasResult calls getResult and checks for null.
 */
package unnamed;

public abstract class ResultProvider2
{
    public ResultProvider2() {}
    
    public abstract ItemRequest getResult();
    
    public boolean hasResult() {
        return this.getResult() != null;
    }
    
    public ResultProvider2(final int i) {}
}
