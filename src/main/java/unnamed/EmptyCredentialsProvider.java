/*
 * Implements CredentialsProvider while adding no fields or methods of its own.
 */
package unnamed;

public final class EmptyCredentialsProvider implements CredentialsProvider {
}
