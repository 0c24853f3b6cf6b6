/*
 * Abstract factory turning a ResponseRequest into a CreatedResponse.
 */
package unnamed;

public abstract class ResponseFactory {
    public abstract CreatedResponse create(ResponseRequest request);
}
