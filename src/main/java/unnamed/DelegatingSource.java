/*
 * Base for sources that wrap another SourceBase, kept in upstream; the constructor passes the
 * source to Preconditions.checkNotNull with the message "source is null" before storing it.
 */
package unnamed;

public abstract class DelegatingSource extends SourceBase
{
    public final SourceBase upstream;
    
    public DelegatingSource(final SourceBase source) {
        Preconditions.checkNotNull("source is null", source);
        this.upstream = source;
    }
}
