/*
 * Stores the tag class, tag number, encoding and codec set through BaseType and passes both logger
 * factory calls straight to the wrapped delegate, returning whatever it returns.
 */
package unnamed;

import java.util.Set;

public final class DelegatingLoader extends BaseType {

	public final BaseType delegate;

	public DelegatingLoader(BaseType delegate, TagClass tagClass, int tagNumber, AsnEncoding asnEncoding, Set optionalcodecs) {
		super(tagClass, tagNumber, asnEncoding, optionalcodecs);
		this.delegate = delegate;
	}

	@Override
	public final AbstractLogger createLogger(SuccessCallback providerFactory) {
		return delegate.createLogger(providerFactory);
	}

	@Override
	public final AbstractLogger createOperationLogger(ScalarKind operation) {
		return delegate.createOperationLogger(operation);
	}
}
