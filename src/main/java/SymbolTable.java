/*
 * Root scope, with no parent, that also keeps the list of module scopes. Added modules are
 * re-parented to it, and getScopes and clone hand out cloned modules.
 */
import java.util.Vector;

public final class SymbolTable extends Scope
{
    private Vector scopes;

    public SymbolTable(String name)
    {
        super(name, null);
        scopes = new Vector();
    }

    public final void addScope(ModuleScope scope)
    {
        // A module that is already present is ignored, and its parent is left unchanged.
        if (!scopes.contains(scope))
        {
            scopes.addElement(scope);

            if (!scope.getParent().equals(this))
            {
                scope.setParent(this);
            }
        }
    }

    public final ModuleScope[] getScopes()
    {
        ModuleScope[] list = new ModuleScope[scopes.size()];

        for (int i = 0; i < scopes.size(); i++)
        {
            list[i] = (ModuleScope) ((ModuleScope) scopes.elementAt(i)).clone();
        }

        return list;
    }

    public final Object clone()
    {
        SymbolTable table = new SymbolTable(this.getName());
        table.setSymbolSet(this.getSymbolSet().duplicate());

        table.scopes = new Vector();

        for (int i = 0; i < scopes.size(); i++)
        {
            // Cloned modules keep their parent reference, so they still point at this original
            // table, not at the new one.
            table.scopes.addElement(((ModuleScope) this.scopes.elementAt(i)).clone());
        }

        return table;
    }
}
