/*
 * Abstract AppWorker subclass that declares no members of its own.
 */
package unnamed;

public abstract class BaseQuery extends AppWorker
{
}
