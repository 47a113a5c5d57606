import antlr.RecognitionException;

import java.io.PrintWriter;

public abstract class Scope implements Cloneable
{
    private SymbolSet symbolTable;
    private String name;
    private Scope parent;

    public Scope(String name, Scope parent)
    {
        this.name = name;
        this.symbolTable = new SymbolSet(name, name);
        this.parent = parent;
    }

    public final SymbolSet getSymbolTable()
    {
        return this.symbolTable;
    }

    protected final void setSymbolTable(SymbolSet symbolTable)
    {
        this.symbolTable = symbolTable;
    }

    /**
     * Throws when this scope already holds a symbol with the same name, since Symbol equality
     * compares names only. Otherwise the symbol is added, and one warning is printed for each
     * ancestor that also holds that name. For example, x in a module and x in GLOBAL gives one
     * warning.
     */
    public final void define(Symbol newSymbol, PrintWriter writer) throws RecognitionException
    {
        boolean addStatus = this.symbolTable.addSymbol(newSymbol);

        if (!addStatus)
        {
            throw new RecognitionException("DECLARATION ERROR "+newSymbol.getName());
        }

        else
        {
            Scope parentScope = this.parent;

            while (parentScope != null)
            {
                if (parentScope.symbolTable.containsSymbol(newSymbol))
                {
                    writer.println("SHADOW WARNING "+newSymbol.getName());
                }

                parentScope = parentScope.parent;
            }
        }
    }

    public final Symbol[] getSymbols()
    {
        return this.symbolTable.getSymbols();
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

    /**
     * The symbol set is deep-copied, but the parent reference is shared with the original.
     */
    public Object clone()
    {
        Scope scope = null;

        try
        {
            scope = (Scope) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // Scope implements Cloneable, so this branch is not reached.
            return this;
        }

        scope.name = this.name;
        scope.symbolTable = this.symbolTable.duplicate();
        scope.parent = this.parent;

        return scope;
    }
}
