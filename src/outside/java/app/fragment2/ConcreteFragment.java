/*
 * Injectable fragment whose error class is ProfileFragment, returned by getErrorClass.
 */
package app.fragment2;

public final class ConcreteFragment extends InjectableFragment {
    public final Class errorClass = ProfileFragment.class;

    @Override
    public final Class getErrorClass() { return errorClass; }
}
