/*
 * Each invoke() creates a new, empty ArrayElement array sized to the number of element sources;
 * the sources themselves are not called here.
 */
package unnamed;

public final class ArrayFactory implements Action {
    public final ElementSource[] elementFactories;

    public ArrayFactory(ElementSource[] elementFactories) {
        this.elementFactories = elementFactories;
    }

    @Override
    public final Object invoke() {
        return new ArrayElement[this.elementFactories.length];
    }
}
