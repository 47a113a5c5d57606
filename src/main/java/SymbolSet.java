/*
 * An ordered collection of symbols with unique names. Symbols leave the set only as clones,
 * through getSymbols or duplicate.
 */
import java.util.Vector;

public final class SymbolSet
{
    private String primaryName;
    private String secondaryName;
    private Vector symbols;

    public SymbolSet(String primaryName, String secondaryName)
    {
        symbols = new Vector();
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
    }

    public final boolean addSymbol(Symbol symbol)
    {
        // Vector.contains uses Symbol.equals, so a second symbol with an existing name is refused
        // and false is returned, leaving the first in place.
        if (symbols.contains(symbol))
        {
            return false;
        }

        else
        {
            symbols.addElement(symbol);
            return true;
        }
    }

    public final Symbol[] getSymbols()
    {
        Symbol[] list = new Symbol[symbols.size()];

        for (int i = 0; i < symbols.size(); i++)
        {
            list[i] = (Symbol) ((Symbol) symbols.elementAt(i)).clone();
        }

        return list;
    }

    public final SymbolSet duplicate()
    {
        // Each symbol is cloned, so the copy and this set can change independently.
        SymbolSet newSet = new SymbolSet(this.secondaryName, this.primaryName);

        for (int i = 0; i < this.symbols.size(); i++)
        {
            newSet.symbols.addElement(((Symbol) this.symbols.elementAt(i)).clone());
        }

        return newSet;
    }

    public final boolean containsSymbol(Symbol symbol)
    {
        return this.symbols.contains(symbol);
    }

    public Object clone()
    {
        return duplicate();
    }
}
