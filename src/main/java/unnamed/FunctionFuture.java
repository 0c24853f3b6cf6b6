package unnamed;

// Future step: y() applies the given function to the failure, z() sets the result.
public final class FunctionFuture extends f3
{


    public FunctionFuture(hx2 future, Class exceptionType, Object fallback)
    {
        super(future, exceptionType, fallback); 
    }

    @Override
    public final Object y(Object object, Throwable e)
    {
        // object must be a k12; the failure is passed to it and its result returned.
        return ((k12) object).apply(e);
    }

    @Override
    public final void z(Object newOutput)
    {
        
        super.u(newOutput);
    }

}
