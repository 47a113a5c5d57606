/*
 * Base scope holding a named symbol set and a parent link. define adds a symbol, rejecting a
 * duplicate name and warning once for each enclosing scope that already has that name. clone gives
 * the copy its own symbol set.
 */
import antlr.RecognitionException;

import java.io.PrintWriter;

public abstract class Scope implements Cloneable
{
    private SymbolSet symbolSet;
    private String name;
    private Scope parent;

    public Scope(String name, Scope parent)
    {
        this.name = name;
        this.symbolSet = new SymbolSet(name, name);
        this.parent = parent;
    }

    public final SymbolSet getSymbolSet()
    {
        return this.symbolSet;
    }

    protected final void setSymbolSet(SymbolSet symbolSet)
    {
        this.symbolSet = symbolSet;
    }

    public final void define(Symbol newSymbol, PrintWriter writer) throws RecognitionException
    {
        // addSymbol compares by name only, so redefining x with another type still fails here.
        boolean addStatus = this.symbolSet.addSymbol(newSymbol);

        if (!addStatus)
        {
            throw new RecognitionException("DECLARATION ERROR "+newSymbol.getName());
        }

        else
        {
            Scope parentScope = this.parent;

            // Walks up to the root. If both the module and the global table hold x, defining x in
            // a child scope prints two warnings.
            while (parentScope != null)
            {
                if (parentScope.symbolSet.containsSymbol(newSymbol))
                {
                    writer.println("SHADOW WARNING "+newSymbol.getName());
                }

                parentScope = parentScope.parent;
            }
        }
    }

    public final Symbol[] getSymbols()
    {
        return this.symbolSet.getSymbols();
    }

    public final String getName()
    {
        return this.name;
    }

    public final Scope getParent()
    {
        return this.parent;
    }

    public final void setParent(Scope parent)
    {
        this.parent = parent;
    }

    public Object clone()
    {
        Scope scope = null;

        try
        {
            scope = (Scope) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            return this;
        }

        scope.name = this.name;
        // Only the symbol set is copied. The parent reference stays shared, so a clone still
        // points at the original's parent.
        scope.symbolSet = this.symbolSet.duplicate();
        scope.parent = this.parent;

        return scope;
    }
}
