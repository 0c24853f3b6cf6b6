package unnamed;

public final class DescriptorRegistry implements Acceptor2 {
    public static final DescriptorRegistry INSTANCE = new DescriptorRegistry();

    // Builds a four-level chain over DescriptorType and hands it to ChainBuilder.build
    static {
        Class<DescriptorType> innermost = DescriptorType.class;
        Class<DescriptorType> inner = DescriptorType.class;
        Class<DescriptorType> middle = DescriptorType.class;
        ChainBuilder.build(ChainBuilder.link(DescriptorType.class, ChainBuilder.nest(ChainBuilder.link(middle, ChainBuilder.nest(ChainBuilder.link(inner, ChainBuilder.nest(ChainBuilder.link(innermost, new Factory(1)), 2)), 3)), 4)));
    }

    // Accepts nothing: a null value throws NullPointerException, any other value ClassCastException
    @Override
    public final void check2(Object value, Object target) {
        if (value == null) {
            DeclarationInfo info = (DeclarationInfo) target;
            throw null;
        }
        throw new ClassCastException();
    }
}
