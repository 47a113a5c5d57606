/**
 * Composite scope whose constructor requires a SymbolTable parent; cloning is inherited.
 */
public final class ModuleScope extends CompositeScope
{
    public ModuleScope(String name, SymbolTable parent)
    {
        super(name, parent);
    }

    public final Object clone()
    {
        return super.clone();
    }
}
